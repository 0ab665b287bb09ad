// Stand-in for the Pangle (bytedance) ad SDK: loads answer 'no ad'.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        default void onSelected(int position, String value, boolean enforce) {
        }

        default void onSelected(int position, String value) {
        }

        void onCancel();

        default void onRefuse() {
        }
    }
}
