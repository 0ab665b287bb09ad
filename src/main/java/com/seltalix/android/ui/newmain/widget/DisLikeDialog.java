/*
 * Dialog that lists the filter words from an ad's dislike info and, when one is present, a
 * personalization prompt line. The constructor builds both from the DislikeInfo it is given. The
 * listeners are set afterwards through the setters and read only at click time, so they can be set
 * at any point before the user taps. Every tap dismisses the dialog first and then calls the
 * matching listener if one is set.
 */
package com.seltalix.android.ui.newmain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.seltalix.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告"不感兴趣"弹窗：列出广告给出的过滤词，点选后回调并关闭
 */
public class DisLikeDialog extends Dialog {

    /**
     * Both listeners are optional and stay null until set; a tap with no listener set only closes
     * the dialog.
     */
    private OnDislikeItemClick onDislikeItemClick;
    private OnPersonalizationPromptClick onPersonalizationPromptClick;

    public DisLikeDialog(Context context, final DislikeInfo dislikeInfo) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_dislike);
        // words is kept final so the item click can map a list position back to its FilterWord.
        // names is built in the same order, so row i shows words.get(i).
        final List<FilterWord> words = dislikeInfo.getFilterWords();
        List<String> names = new ArrayList<>();
        // An empty word list gives an empty list view; a null one would stop the constructor at
        // this loop.
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView lv_dislike = (ListView) findViewById(R.id.lv_dislike);
        lv_dislike.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        lv_dislike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because dismissal happens first, a callback cannot rely on the dialog still
                // being shown.
                dismiss();
                if (onDislikeItemClick != null) {
                    onDislikeItemClick.onItemClick(words.get(position));
                }
            }
        });
        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        TextView txt_personalization = (TextView) findViewById(R.id.txt_personalization);
        // GONE rather than INVISIBLE, so the missing prompt takes no space in the layout.
        if (prompt == null) {
            txt_personalization.setVisibility(View.GONE);
        } else {
            txt_personalization.setText(prompt.getName());
            txt_personalization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onPersonalizationPromptClick != null) {
                        onPersonalizationPromptClick.onClick(prompt);
                    }
                }
            });
        }
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        this.onPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
