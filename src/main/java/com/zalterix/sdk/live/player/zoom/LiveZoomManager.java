/*
 * Holds one shared zoom view and a list of zoom listeners for the live player. Callers register a
 * view with setZoomView. The scale, reset and enable calls then pass straight to that view, and do
 * nothing while no view is set. clear drops both the view and every listener, so a view must be
 * set again before the forwarding calls take effect.
 */
package com.zalterix.sdk.live.player.zoom;

import java.util.ArrayList;
import java.util.List;

public class LiveZoomManager {

    private List<ZoomListener> zoomListenerList = new ArrayList<>();
    private IZoomView zoomView;

    /**
     * The nested holder class delays creating the single instance until getInstance first reads
     * it, and class initialization creates it exactly once.
     */
    private static class HOLDER{
        private static LiveZoomManager INSTANCE = new LiveZoomManager();
    }

    public static LiveZoomManager getInstance(){
        return HOLDER.INSTANCE;
    }

    private LiveZoomManager(){}


    public IZoomView getZoomView() {
        return zoomView;
    }

    public void setZoomView(IZoomView zoomView) {
        this.zoomView = zoomView;
    }

    public void addZoomListener(ZoomListener zoomListener){
        if(zoomListenerList ==null){
            zoomListenerList = new ArrayList<>();
        }
        // A listener already in the list, as judged by equals, is not added a second time.
        if(!zoomListenerList.contains(zoomListener)){
            zoomListenerList.add(zoomListener);
        }

    }

    public void clearZoomListener(ZoomListener zoomListener){
        zoomListenerList.remove(zoomListener);
    }

    public void clearAllZoomListener(){
        zoomListenerList.clear();
    }


    /**
     * Returns the internal list itself, not a copy, so changes the caller makes alter the
     * registered listeners.
     */
    public List<ZoomListener> getZoomListenerList(){
        return zoomListenerList;
    }

    public void setMinScale(float minScale){
        if(zoomView!=null){
            zoomView.setMinScale(minScale);
        }
    }

    public void setMaxScale(float maxScale){
        if(zoomView!=null){
            zoomView.setMaxScale(maxScale);
        }
    }

    public void resetZoom(){
        if(zoomView!=null){
            zoomView.resetZoom();
        }
    }


    public void setZoomDisable(){
        if(zoomView!=null){
            zoomView.setZoomDisable();
        }
    }

    public void setZoomEnable(){
        if(zoomView!=null){
            zoomView.setZoomEnable();
        }
    }

    /**
     * 清除数据,包含listener
     */
    public void clear(){
        zoomView = null;
        zoomListenerList.clear();
    }

    public interface ZoomListener{
        void onClick();
    }


}
