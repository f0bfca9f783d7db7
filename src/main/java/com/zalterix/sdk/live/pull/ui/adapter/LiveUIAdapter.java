/*
 * Supplies a two-page fragment pager in which page 0 is an empty fragment and page 1 is the pull
 * UI fragment. Whenever the pager instantiates a page that turns out to be a pull UI fragment, the
 * listener receives that instance. This lets the host keep a current reference to the fragment.
 */
package com.zalterix.sdk.live.pull.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zalterix.sdk.live.lib.log.LiveLog;
import com.zalterix.sdk.live.pull.ui.fragment.LiveEmptyFragment;
import com.zalterix.sdk.live.pull.ui.fragment.LivePullUIFragment;

public class LiveUIAdapter extends FragmentPagerAdapter {

    private IFragmentListener listener;

    public LiveUIAdapter(FragmentManager fm, IFragmentListener listener) {
        super(fm);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass can return a fragment the manager already holds instead of calling
        // getItem, so the type check happens here and covers both new and reused instances.
        Object object = super.instantiateItem(container, position);
        if (object instanceof LivePullUIFragment) {
            LiveLog.d("fragment", "LivePullUIFragment");
            if (listener != null) {
                listener.updateFragment((LivePullUIFragment) object);
            }
        }
        return object;
    }

    public interface IFragmentListener {
        void updateFragment(LivePullUIFragment fragment);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int index) {
        android.support.v4.app.Fragment fragment;
        switch (index) {
            case 0:
                fragment = new LiveEmptyFragment();
                break;
            case 1:
                fragment = new LivePullUIFragment();
                break;
            // Any index past 1 also yields the pull UI fragment, although getCount limits the
            // pager to indices 0 and 1.
            default:
                fragment = new LivePullUIFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
