/*
 * Supports the information-collection form: maps form items between view ids, positions and
 * submission keys, picks which items a template asks for, turns area trees into picker data, and
 * records in preferences, per notify and user, whether collection happened.
 */
package com.zalterix.sdk.live.pull.manager;

import com.zalterix.sdk.live.lib.utils.LivePrefManager;
import com.zalterix.sdk.live.pull.R;
import com.zalterix.sdk.live.pull.bean.chatMessage.CollectPlayerInfo;
import com.zalterix.sdk.live.pull.bean.jsonBean.AreaChildren;
import com.zalterix.sdk.live.pull.bean.jsonBean.userInfoCollect.UserInfoCollectBean;
import com.zalterix.sdk.ui.pickerview.bean.Children;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间信息收集：收集项、地区数据和已收集记录
 */
public class CollectManager {

    /**
     * Filled with notifyId then userId, so notify n1 and user u1 give collect_record_n1_u1; each
     * pair has its own flag.
     */
    private static final String KEY_COLLECT_RECORD = "collect_record_%s_%s";

    /**
     * 收集项：收集表单中的视图 id、序号和提交用的 key
     */
    public enum CollectEnum {
        /**
         * Each item pairs a form view id, an index used in shown lists, and the key matched
         * against template keys; NAME through WECHAT hold indexes 0 to 8 without gaps.
         */
        NAME(R.id.collect_item_name, 0, "name"),
        MOBILE(R.id.collect_item_mobile, 1, "mobile"),
        EMAIL(R.id.collect_item_email, 2, "email"),
        COMPANY(R.id.collect_item_company, 3, "company"),
        SEX(R.id.collect_item_sex, 4, "sex"),
        REMARK(R.id.collect_item_remark, 5, "remark"),
        POSITION(R.id.collect_item_position, 6, "companyPosition"),
        AREA(R.id.collect_item_area, 7, "city"),
        WECHAT(R.id.collect_item_wechat, 8, "weixin");

        private final int resId;
        private final int index;
        private final String key;

        CollectEnum(int resId, int index, String key) {
            this.resId = resId;
            this.index = index;
            this.key = key;
        }

        public int getResId() {
            return resId;
        }

        public int getIndex() {
            return index;
        }
    }

    public static String getKey(int index) {
        // Linear scan of the nine items; an index outside 0 to 8 returns null.
        for (CollectEnum collectEnum : CollectEnum.values()) {
            if (collectEnum.index == index) {
                return collectEnum.key;
            }
        }
        return null;
    }

    /**
     * 模板中需要收集、且表单能显示的项的序号
     */
    public static List<Integer> getShownList(CollectPlayerInfo playerInfo) {
        List<Integer> shownList = new ArrayList<>();
        if (playerInfo == null || playerInfo.getTemplate() == null || playerInfo.getTemplate().getDatas() == null) {
            return shownList;
        }
        // Follows template order, not enum order, and skips unknown, null and repeated keys: keys
        // city, name, city, age give 7, 0.
        for (UserInfoCollectBean bean : playerInfo.getTemplate().getDatas()) {
            for (CollectEnum collectEnum : CollectEnum.values()) {
                if (collectEnum.key.equals(bean.getKey()) && !shownList.contains(collectEnum.index)) {
                    shownList.add(collectEnum.index);
                }
            }
        }
        return shownList;
    }

    /**
     * 省市数据转为选择器数据
     */
    public static ArrayList<Children> buildChildren(AreaChildren[] areas) {
        ArrayList<Children> list = new ArrayList<>();
        if (areas == null) {
            return list;
        }
        for (AreaChildren area : areas) {
            // Recurses into each area's children; a null children array yields an empty list, so
            // leaves end with empty child lists.
            list.add(new Children(area.getId(), 0, area.getName(), buildChildren(area.getChildren())));
        }
        return list;
    }

    public static boolean hasCollected(String notifyId, String userId) {
        // Reads false for any pair never saved; nothing here clears a saved record.
        return LivePrefManager.getInstance().getBoolPreference(String.format(KEY_COLLECT_RECORD, notifyId, userId), false);
    }

    public static void saveCollectRecord(String notifyId, String userId) {
        LivePrefManager.getInstance().setPreference(String.format(KEY_COLLECT_RECORD, notifyId, userId), true);
    }
}
