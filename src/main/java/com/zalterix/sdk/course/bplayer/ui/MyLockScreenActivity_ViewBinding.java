/*
 * Binds the lock screen activity's ten views. The constructor looks up each id in source, casts
 * the view to the expected type and stores it in the matching target field; unbind clears those
 * fields. Utils.findRequiredViewAsType throws an exception naming the field when an id is missing
 * or has the wrong type, so the layout must contain every id listed.
 */
package com.zalterix.sdk.course.bplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.widege.SildingFinishLayout;

public class MyLockScreenActivity_ViewBinding<T extends MyLockScreenActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyLockScreenActivity_ViewBinding(T target, View source) {
        // Kept so unbind can later null out the same activity's fields.
        this.target = target;

        target.mTime = Utils.findRequiredViewAsType(source, R.id.lock_time, "field 'mTime'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.lock_date, "field 'mDate'", TextView.class);
        target.mMusicName = Utils.findRequiredViewAsType(source, R.id.lock_music_name, "field 'mMusicName'", TextView.class);
        target.mMusicArtsit = Utils.findRequiredViewAsType(source, R.id.lock_music_artsit, "field 'mMusicArtsit'", TextView.class);
        target.mLrc = Utils.findRequiredViewAsType(source, R.id.lock_music_lrc, "field 'mLrc'", TextView.class);
        target.pre = Utils.findRequiredViewAsType(source, R.id.lock_music_pre, "field 'pre'", ImageView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.lock_music_play, "field 'play'", ImageView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.lock_music_next, "field 'next'", ImageView.class);
        target.fav = Utils.findRequiredViewAsType(source, R.id.lock_music_fav, "field 'fav'", ImageView.class);
        target.mView = Utils.findRequiredViewAsType(source, R.id.lock_root, "field 'mView'", SildingFinishLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTime = null;
        target.mDate = null;
        target.mMusicName = null;
        target.mMusicArtsit = null;
        target.mLrc = null;
        target.pre = null;
        target.play = null;
        target.next = null;
        target.fav = null;
        target.mView = null;

        // Clearing this is what the null check above relies on to detect a repeated unbind.
        this.target = null;
    }
}
