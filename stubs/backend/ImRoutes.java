// Stand-in routes of part im: hot-group filters, join applications and the user's joined count, removing a
// member, the unread praise check. Keeps the applications sent and joins their users to the bureau; the filter
// catalogue and the join limit come from data/im.json.
package backend;

import com.google.gson.JsonObject;

import java.util.List;

import static backend.ShopRoutes.data;
import static backend.ShopRoutes.list;
import static backend.ShopRoutes.obj;
import static backend.ShopRoutes.rows;

public class ImRoutes {

    public static void register(BackendServer s) {
        final JsonObject im = BackendServer.data("im");
        final BackendServer.Store applies = s.store("bureauApplies");
        s.service("queryBureauStatusCount", req -> list(rows(im, "1".equals(req.get("countMark")) ? "bureauStates" : "bureauTypes")));
        // an application joins the user to the bureau and to its IM group (the app joins that too, but
        // before IM has logged in it has no IM user to join as)
        s.service("/ilife/user/applyJoinBureau", req -> {
            applies.add(req.fields);
            List<String> members = BuRoutes.members.get(req.get("bureauId"));
            if (members != null && !members.contains(BuRoutes.userId(req))) members.add(BuRoutes.userId(req));
            if (members != null) com.tencent.TIMGroupManager.getInstance().addMember("@TGS#" + req.get("bureauId"), BuRoutes.userId(req));
            return data(obj("bureauId", req.get("bureauId")));
        });
        // the bureaus this user joined (not those they started)
        s.service("/ilife/user/getUserApplyBureauCount", req -> {
            int joined = 0;
            for (List<String> members : BuRoutes.members.values()) if (members.indexOf(BuRoutes.userId(req)) > 0) joined++;
            return data(obj("maxCount", im.get("maxBureauCount").getAsString(), "joinedCount", String.valueOf(joined)));
        });
        // the red dot of the main screen: applications to join the bureaus this user started
        s.service("/ilife/user/getMineBureauCount", req -> {
            int count = 0;
            for (Object b : BuRoutes.bureaus) {
                if (!BuRoutes.members.get(ShopRoutes.value(b, "bureauId")).get(0).equals(BuRoutes.userId(req))) continue;
                for (java.util.Map<String, String> a : applies.all()) if (ShopRoutes.value(b, "bureauId").equals(a.get("bureauId"))) count++;
            }
            return data(obj("msgCount", count, "redDotStatus", "0"));
        });
        s.service("/ilife/merchant/removeBureauMember", req -> {
            List<String> members = BuRoutes.members.get(req.get("groupId", "").replace("@TGS#", ""));
            if (members != null) members.remove(req.get("userId"));
            return data(obj("groupId", req.get("groupId"), "userId", req.get("userId")));
        });
        s.service("getUnReadPraiseCount", req -> BackendServer.newInfo(obj("code", 200)));
    }
}
