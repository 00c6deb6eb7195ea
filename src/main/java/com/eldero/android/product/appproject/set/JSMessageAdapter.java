/*
 * Lists message entries in a vlayout section that uses a LayoutHelper supplied by the caller. Each
 * row shows the app name, title, content, a formatted send time and a logo loaded by Glide.
 * Tapping the row or its detail area opens the message URL through ARouter's WebviewActivity
 * route, or shows a toast when the URL is empty. The delete area reports the position and iid to
 * an OnDeleteClickLister. setTime and getDateFormat turn a yyyy-MM-dd date into a relative label
 * for today or yesterday.
 */
package com.eldero.android.product.appproject.set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.presenter.NewMessageEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JSMessageAdapter extends DelegateAdapter.Adapter<JSMessageAdapter.MessageViewHolder> {
    private List<NewMessageEntity> list;
    private Activity activity;
    /**
     * Returned unchanged from onCreateLayoutHelper, so the caller decides how this section is laid
     * out.
     */
    private LayoutHelper layoutHelper;

    public JSMessageAdapter(Activity activity, LayoutHelper layoutHelper) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tv_msg_title.setText(list.get(position).getAppName());
        holder.tv_msg_big_title.setText(list.get(position).getTitle());
        holder.tv_msg_content.setText(list.get(position).getContent());
        // A send time longer than 18 characters is read as "yyyy-MM-dd HH:mm:ss". Characters 0–9
        // go through setTime, and characters 11–15 supply the HH:mm part after a space. Shorter
        // values are shown exactly as received.
        if(list.get(position).getSendTime().length()>18){

        try {
            String time =setTime( list.get(position).getSendTime().substring(0,10))+
                    " "+
                    list.get(position).getSendTime().substring(11, 16);
            holder.tv_msg_time.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }}else{
            holder.tv_msg_time.setText(list.get(position).getSendTime());

        }



        // Passing the activity to Glide ties the image load to that activity's lifecycle, and the
        // placeholder shows until the logo loads.
        Glide.with(activity)
                .load(list.get(position).getAppLogoUrl())
                .centerCrop()
                .placeholder(R.drawable.msg_defult)
                .into(holder.iv_msg_icon);
        // The lambda captures the position from bind time, and the delete listener receives it
        // together with that entry's iid.
        holder.rl_delete.setOnClickListener(v -> {
            if (mDeleteClickListener != null) {
                mDeleteClickListener.onDeleteClick(v, position, list.get(position).getIid());
            }
        });
        holder.rl_msg_detial.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(list.get(position).getUrl())) {
                ARouter.getInstance().build("/jssdk/WebviewActivity")
                        .withString("url", list.get(position).getUrl())
                        .withString("title", list.get(position).getTitle())
                        .navigation();
            } else {
                ToastUtils.showShort("暂无链接");
            }

        });
        // The whole row behaves the same as the detail area: it opens the URL when one exists and
        // otherwise shows a toast.
        holder.ll_all.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(list.get(position).getUrl())) {
                ARouter.getInstance().build("/jssdk/WebviewActivity")
                        .withString("url", list.get(position).getUrl())
                        .withString("title", list.get(position).getTitle())
                        .navigation();
            } else {
                ToastUtils.showShort("暂无链接");
            }

        });

    }
    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance through
     * getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    public static SimpleDateFormat getDateFormat() {
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * Compares the parsed date with the current date using year and day-of-year. If the current
     * day is day 100 and the message is from day 99, the difference is -1 and the yesterday label
     * is returned. A different year, or any other difference, returns the input string unchanged.
     */
    public static String setTime(String time) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        Calendar c = Calendar.getInstance();
        // Parsing uses the device's default time zone, and an input that is not in yyyy-MM-dd form
        // throws ParseException to the caller.
        c.setTime(getDateFormat().parse(time));
        if (c.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            int day = c.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
            if (day == 0) return "今天";
            if (day == -1) return "昨天";
        }
        return time;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_delete, iv_msg_icon;
        public TextView tv_msg_time, tv_msg_big_title, tv_msg_title, tv_msg_content;
        public RelativeLayout rl_msg_detial, rl_delete;

        public LinearLayout ll_all;

        public MessageViewHolder(View itemView) {
            super(itemView);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
            tv_msg_big_title = itemView.findViewById(R.id.tv_msg_big_title);
            tv_msg_title = itemView.findViewById(R.id.tv_msg_title);
            tv_msg_content = itemView.findViewById(R.id.tv_msg_content);
            rl_msg_detial = itemView.findViewById(R.id.rl_msg_detial);
            rl_delete = itemView.findViewById(R.id.rl_delete);
            iv_msg_icon = itemView.findViewById(R.id.iv_msg_icon);
            ll_all = itemView.findViewById(R.id.ll_all);

        }
    }

    /**
     * Redraws without replacing the list, for when the caller has changed the shared list in
     * place.
     */
    public void setList() {
        notifyDataSetChanged();
    }

    public void setMsgData(List<NewMessageEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Null until setOnDeleteClickListener is called, and delete taps are ignored in that state.
     */
    private JSMessageAdapter.OnDeleteClickLister mDeleteClickListener;

    public void setOnDeleteClickListener(JSMessageAdapter.OnDeleteClickLister deleteClickListener) {
        mDeleteClickListener = deleteClickListener;
    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int pos, String iid);
    }
}
