// Stand-in routes of part im: hot-group filters, join applications and their count, removing a
// member, the unread praise check. Keeps the applications sent and counts them; the filter
// catalogue and the join limit come from data/im.json.
package backend;

import com.google.gson.JsonObject;

import static backend.ShopRoutes.data;
import static backend.ShopRoutes.list;
import static backend.ShopRoutes.obj;
import static backend.ShopRoutes.rows;

public class ImRoutes {

    public static void register(BackendServer s) {
        final JsonObject im = BackendServer.data("im");
        final BackendServer.Store applies = s.store("bureauApplies");
        s.service("queryBureauStatusCount", req -> list(rows(im, "1".equals(req.get("countMark")) ? "bureauStates" : "bureauTypes")));
        s.service("/ilife/user/applyJoinBureau", req -> {
            applies.add(req.fields);
            return data(obj("bureauId", req.get("bureauId")));
        });
        s.service("/ilife/user/getUserApplyBureauCount", req -> data(obj("maxCount", im.get("maxBureauCount").getAsString(),
                "joinedCount", String.valueOf(applies.all().size()))));
        // the red dot of the main screen: applications to join the bureaus started here (nobody else uses the stand-in)
        s.service("/ilife/user/getMineBureauCount", req -> {
            int count = 0;
            for (Object b : BuRoutes.bureaus) {
                for (java.util.Map<String, String> a : applies.all()) if (ShopRoutes.value(b, "bureauId").equals(a.get("bureauId"))) count++;
            }
            return data(obj("msgCount", count, "redDotStatus", "0"));
        });
        s.service("/ilife/merchant/removeBureauMember", req -> data(obj("groupId", req.get("groupId"), "userId", req.get("userId"))));
        s.service("getUnReadPraiseCount", req -> BackendServer.newInfo(obj("code", 200)));
    }
}
