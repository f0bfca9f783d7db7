/*
 * Shows a list of PopupDownBean entries as a full-width drop-down below an anchor view over a
 * half-transparent dark backdrop, highlighting the row at curronPos. showTipPopupWindow inflates
 * the content, makes this object the list's click handler and shows a new window. A click reports
 * the position to the listener, stores it as curronPos and dismisses the window. Every dismissal
 * calls the listener's onDimiss. curronPos survives between shows, so the next list highlights the
 * last clicked row unless setCurronPos changes it.
 */
package com.zalterix.sdk.ui.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.ui.R;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * <p>description :<p>
 * 导航展开退出popup
 */

@NBSInstrumented
public class NavgationDrownPopup implements AdapterView.OnItemClickListener {
    private List<PopupDownBean> popupBeanList;
    private PopupWindow popupWindow;
    private OnPopupItemClickListener listener;
    private View contentView;
    /**
     * Row index highlighted by getView; 0 by default, so the first row starts highlighted.
     */
    int curronPos = 0;

    /**
     * The adapter is not notified here, so rows already on screen keep their old highlight until
     * they are bound again.
     */
    public void setCurronPos(int curronPos) {
        this.curronPos = curronPos;
    }

    /**
     * Builds a new window on every call, replacing the one held in the field, and returns it.
     */
    public PopupWindow showTipPopupWindow(List<PopupDownBean> popupBeanList, View anchor) {
        final Context mContext=anchor.getContext();
        this.popupBeanList=popupBeanList;
        //加载popupWindow的布局文件
        contentView = LayoutInflater.from(mContext).inflate(R.layout.sdk_ui_nav_down_popup, null);

        ListView listView= (ListView) contentView.findViewById(R.id.popup_listview);
        PopupAdapter adapter=new PopupAdapter(mContext,popupBeanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Match-parent in both directions makes the window span the screen width; on API 24 and up
        // showAsDropDown replaces the height with the space below the anchor.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        ColorDrawable colorDrawable = new ColorDrawable() ;
        // #80000000 is black at alpha 0x80, about half opacity, dimming whatever lies behind the
        // list.
        colorDrawable.setColor(Color.parseColor("#80000000"));
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener!=null){
                    listener.onDimiss();
                }
            }
        });
        // Outside touches dismiss the window, and since it is not focusable it does not take key
        // focus away from the activity.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        //触摸内容区域时关闭popupWindow
        contentView.setOnTouchListener(new View.OnTouchListener() {
            // Touches reach this listener only when no child such as the list consumes them; it
            // dismisses, which fires onDimiss, and clears the field, so later null checks skip the
            // window.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                popupWindow=null;
                return false;
            }
        });

        //点返回键的时候popwindow消失
        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    popupWindow=null;
                    return true;
                }
                return false;
            }
        });


        // The bare UNSPECIFIED constant is a spec with size 0 and no limit, so the content
        // measures at its natural size.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED,View
                .MeasureSpec.UNSPECIFIED);


        // A window created just above is never showing yet, so this always shows it.
        if (!popupWindow.isShowing()) {
            showAsDropDown(popupWindow, anchor, 0, 0);
        }
        return popupWindow;
    }



    //适配安卓7.0及以上：先把高度设为anchor下方的剩余高度再显示
    public static void showAsDropDown(PopupWindow popupWindow, View parent, int xOffset, int yOffset) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(parent, 0, xOffset, yOffset);
        } else {
            popupWindow.showAsDropDown(parent, xOffset, yOffset);
        }
    }

    /**
     * Dismissing a showing window fires onDimiss; afterwards the field is null and further calls
     * do nothing.
     */
    public void destroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
        if (popupWindow != null)
            popupWindow = null;
    }
    /**
     * Binds each bean to a row layout and reuses rows through a ViewHolder kept in the view's tag.
     */
    class PopupAdapter extends BaseAdapter {
        private List<PopupDownBean> popupBeanList;
        private LayoutInflater inflater;
        public PopupAdapter(Context context,List<PopupDownBean> popupBeanList) {
            inflater = LayoutInflater.from(context);
            this.popupBeanList=popupBeanList;
        }

        @Override
        public int getCount() {
            return popupBeanList.size() == 0 ? 0 : popupBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return popupBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sdk_ui_nav_item_popup, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Selected rows get the f4f4f4 background and the skin main colour text, other rows
            // white with 333333 text; colours come through SkinCompatResources so they follow the
            // active skin.
            boolean isCheck=pos==curronPos;
            boolean isGravity=popupBeanList.get(pos).isGravity();
            holder.linear_bg.setBackgroundColor(isCheck?SkinCompatResources.getInstance().getColor(R.color.c_ui_f4f4f4):SkinCompatResources.getInstance().getColor(R.color.c_ui_ffffff));
            // The arrow shows only on the selected row whose bean has isGravity false, where the
            // name is left-aligned rather than centred.
            holder.iv_arrow.setVisibility(isCheck?isGravity?View.INVISIBLE:View.VISIBLE:View.INVISIBLE);
            holder.tv_name.setGravity(isGravity?Gravity.CENTER:Gravity.LEFT|Gravity.CENTER_VERTICAL);
            // String concatenation turns a null name into the text "null" instead of throwing.
            holder.tv_name.setText(""+popupBeanList.get(pos).getName());
            holder.tv_name.setTextColor(isCheck?SkinCompatResources.getInstance().getColor(R.color.skin_main_color):SkinCompatResources.getInstance().getColor(R.color.c_ui_333333));
            return convertView;
        }

        class ViewHolder {
            LinearLayout linear_bg;
            ImageView iv_arrow;
            TextView tv_name;

            ViewHolder(View view) {
                linear_bg= (LinearLayout) view.findViewById(R.id.linear_bg);
                iv_arrow= (ImageView) view.findViewById(R.id.iv_arrow);
                tv_name= (TextView) view.findViewById(R.id.tv_name);

            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (listener!=null){
            listener.onItemClick(position);
        }
        // The listener runs before this update, so inside its onItemClick curronPos still holds
        // the previous selection.
        curronPos=position;
        // The field may already be null after a content touch or the back key; dismissing here
        // calls onDimiss after onItemClick.
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    public void setListener(OnPopupItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the content of the most recent show, or null before the first one.
     */
    public View getContentView() {
        return contentView!=null?contentView:null;
    }

    /**
     * onItemClick gets the clicked list position; onDimiss runs on every dismissal, including the
     * one that follows a click.
     */
    public interface OnPopupItemClickListener {
        void onItemClick(int pos);

        void onDimiss();
    }


}
