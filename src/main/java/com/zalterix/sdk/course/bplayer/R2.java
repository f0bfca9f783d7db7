/*
 * Mirrors 43 view ids from R.id as public static final int fields in a nested id class, so code
 * can refer to them by R2.id names. Each field is set from its R.id namesake when the class loads,
 * so at run time R2.id.x and R.id.x hold the same number. The class holds no logic beyond these
 * constants.
 */
package com.zalterix.sdk.course.bplayer;

/**
 * ButterKnife 的 R 副本：@BindView 注解中使用的 id，值与 R.id 相同
 */
public final class R2 {
    /**
     * Any view id used through R2 needs a field here with the same name as its R.id entry; an id
     * without a field here cannot be written as R2.id. Renaming a layout id means renaming its
     * field here as well, or this class stops compiling.
     */
    public static final class id {
        /**
         * Fields are kept in ASCII order of name. The underscore sorts before lowercase letters,
         * which is why im_sdk_play_close comes ahead of img_audio_animation and linear_ entries
         * come ahead of ll_ entries.
         */
        public static final int bplay_marqueeview = R.id.bplay_marqueeview;
        public static final int im_sdk_play_close = R.id.im_sdk_play_close;
        public static final int im_sdk_play_share = R.id.im_sdk_play_share;
        public static final int img_audio_animation = R.id.img_audio_animation;
        public static final int img_back = R.id.img_back;
        public static final int img_download_video = R.id.img_download_video;
        public static final int img_full_screen = R.id.img_full_screen;
        public static final int img_loading_video = R.id.img_loading_video;
        public static final int img_lock_screen = R.id.img_lock_screen;
        public static final int img_play_mask_back = R.id.img_play_mask_back;
        public static final int img_replay = R.id.img_replay;
        public static final int img_video_last = R.id.img_video_last;
        public static final int img_video_next = R.id.img_video_next;
        public static final int linear_loading_play = R.id.linear_loading_play;
        public static final int linear_sdk_advertisement_bottom_adjust = R.id.linear_sdk_advertisement_bottom_adjust;
        public static final int linear_sdk_advertisement_full = R.id.linear_sdk_advertisement_full;
        public static final int linear_sdk_advertisement_mute = R.id.linear_sdk_advertisement_mute;
        public static final int linear_sdk_advertisement_timing = R.id.linear_sdk_advertisement_timing;
        public static final int ll_replay_view = R.id.ll_replay_view;
        public static final int ll_select_video_selections = R.id.ll_select_video_selections;
        public static final int ll_top_bar_back = R.id.ll_top_bar_back;
        public static final int media_bplaygesturedetectorView = R.id.media_bplaygesturedetectorView;
        public static final int media_controller_bar = R.id.media_controller_bar;
        public static final int rl_audio = R.id.rl_audio;
        public static final int rl_bottom_container_view = R.id.rl_bottom_container_view;
        public static final int rl_download_video = R.id.rl_download_video;
        public static final int rl_full_screen = R.id.rl_full_screen;
        public static final int rl_loading_video = R.id.rl_loading_video;
        public static final int rl_top_bar = R.id.rl_top_bar;
        public static final int rl_video_player_container = R.id.rl_video_player_container;
        public static final int rl_video_rate = R.id.rl_video_rate;
        public static final int root_sdk_mp3 = R.id.root_sdk_mp3;
        public static final int sdk_play_advertisementimgview = R.id.sdk_play_advertisementimgview;
        public static final int tv_player_watermark = R.id.tv_player_watermark;
        public static final int tv_replay = R.id.tv_replay;
        public static final int tv_sdk_advertisement_timing = R.id.tv_sdk_advertisement_timing;
        public static final int tv_sdk_play_author = R.id.tv_sdk_play_author;
        public static final int tv_sdk_play_detail = R.id.tv_sdk_play_detail;
        public static final int tv_sdk_play_title = R.id.tv_sdk_play_title;
        public static final int tv_selected_video_position = R.id.tv_selected_video_position;
        public static final int tv_touch_replay = R.id.tv_touch_replay;
        public static final int tv_video_rate = R.id.tv_video_rate;
        public static final int tv_video_title = R.id.tv_video_title;
    }
}
