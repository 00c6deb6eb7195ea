/*
 * Turns a list of InfoBean records into rows for an AdapterView, picking one of fifteen row
 * layouts per item, and also runs inline audio playback for voice rows. getItemViewType maps each
 * bean's list type string, plus whether it has an image URL, to a layout constant. It also rereads
 * the data-saver flag that the image loaders use afterwards, so getView calls it before binding.
 * getView splits the comma-separated image field into up to three URLs plus a larger variant, then
 * inflates or reuses a row and fills it. Voice rows route taps to tryPlayAudio, and all rows share
 * one static MediaPlayer, a Timer and the counters num and time; each bean's isVideoShow flag
 * tells getView which row is currently playing.
 */
package com.eldero.android.infolist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.eldero.android.bean.InfoBean;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.DoubleClickUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.ScreenUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.loader.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.widget.ViewHolder;


import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The adapter owns internetlist. notifyMore appends to it and notifyRefresh replaces it, and both
 * then call notifyDataSetChanged so every visible row is rebound through getView.
 */
@SuppressLint("NewApi")
public class InfoListAdapter extends BaseAdapter {

    /**
     * Static, so one player is shared by every instance of this adapter. playAudio creates it
     * lazily and recreates it when a different row's audio is chosen. getView queries it for any
     * row whose bean has isVideoShow set.
     */
    public static MediaPlayer player;

    /**
     * The constants 0 to 14 are returned by getItemViewType and must stay below getViewTypeCount,
     * which is 15, because the framework keys its pools of recycled rows by these values.
     */
    private final int mTypeOnlyTitle = 0;//只有标题
    private final int mTypeTime = 1;//标题右侧有时间
    private final int mTypeSubText = 2;//标题下方有副标题
    private final int mTypeLeftPic = 3;//右侧有一张图
    private final int mTypeRightPic = 4;//右侧有一张图
    private final int mTypeThreepic = 5;//下方有三张图
    private final int mTypeBigpic = 6;//下方有一张大图
    private final int mTypeLeftOneRightTwo = 7;//左边有一张图 右边有两张图
    private final int mTypeLeftTwoRightOne = 8;//左2右1
    private final int mTypeComment = 9;//评论样式
    private final int mTypeBigVideo = 10;//视频样式
    private final int mTypeLeftVideo = 11;//视频右侧配一张图片
    private final int mTypeTitleTimeIcon = 12;//资讯类型显示不同图标
    private final int mTypeLeftVoice = 13;//语音
    private final int mTypeTopColumn = 14;//频道顶部栏目标识

    private Activity activity;
    /**
     * notifyRefresh stores the caller's list object itself rather than a copy, so the adapter and
     * that caller share one list from then on.
     */
    public List<InfoBean> internetlist = new ArrayList<>();
    /**
     * Invoked when the "more" view of a column header row is tapped; it is set through
     * setListener.
     */
    private onMoreClickListener mListener;

    /**
     * The activity is used to inflate layouts, resolve colours, build the MediaPlayer data source
     * and post timer updates back to the UI thread.
     */
    public InfoListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return internetlist.size();
    }

    @Override
    public Object getItem(int position) {
        return internetlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change whenever the list is
        // replaced.
        return position;
    }

    /**
     * Appends a page of items after the existing ones, so earlier rows keep their positions, and
     * then triggers a rebind.
     */
    public void notifyMore(List<InfoBean> infomore) {
        internetlist.addAll(infomore);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the given list reference and rebinds every visible row; the previous list is simply
     * dropped.
     */
    public void notifyRefresh(List<InfoBean> infoRefresh) {
        internetlist = infoRefresh;
        notifyDataSetChanged();
    }

    /**
     * The data-saver flag is reread from shared preferences on every getItemViewType call. The
     * loadImage3_2 and loadImage2_1 helpers and the big video branch read it afterwards. Being a
     * Boolean object, it holds no value until getItemViewType has run once.
     */
    private Boolean issaveflowopen;
    @Override
    public int getItemViewType(int position) {
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);//设置是否有图模式开启
        InfoBean infoBean = internetlist.get(position);
        String imagurl = infoBean.getImageurl();
        String listType = infoBean.getListType();
        // Routes on the list type string. For example, "13" with imageurl "a.jpg" gives
        // mTypeLeftPic (3), while "13" with a null or empty imageurl falls back to mTypeTime (1);
        // "11" behaves the same way with mTypeRightPic. Any code not matched here drops to the
        // final else.
        if ("3".equals(listType)) {
            //只有标题
            return mTypeOnlyTitle;
        } else if ("1".equals(listType)) {
            //无图
            return mTypeTime;
        } else if ("13".equals(listType)) {
            // 一张图
            if (imagurl != null && !"".equals(imagurl)) {
                return mTypeLeftPic;
            }
            else {
                return mTypeTime;
            }
        } else if ("11".equals(listType)) {
            // 一张图
            if (imagurl != null && !"".equals(imagurl)) {
                return mTypeRightPic;
            }
            else {
                return mTypeTime;
            }
        } else if ("6".equals(listType)) {
            //三张图
            return mTypeThreepic;
        } else if ("10".equals(listType)) {
            //大图
            return mTypeBigpic;
        } else if ("17".equals(listType)) {
            //左侧1张小图 右侧2张图
            return mTypeLeftOneRightTwo;
        } else if ("14".equals(listType)) {
            //左侧2张小图 右侧1张图
            return mTypeLeftTwoRightOne;
        } else if ("12".equals(listType)) {
            //评论样式
            return mTypeComment;
        } else if ("7".equals(listType)) {
            //视频样式
            return mTypeBigVideo;
        } else if ("15".equals(listType)) {
            //视频样式2
            return mTypeLeftVideo;
        } else if ("2".equals(listType))  {
            // 资讯显示logo
            return mTypeTitleTimeIcon;
        } else if ("16".equals(listType)) {
            //语音
            return mTypeLeftVoice;
        }
        else {
            // Any non-empty code that reaches this point becomes mTypeTime. A null or empty list
            // type marks a channel column header row, which becomes mTypeTopColumn.
            if(listType != null && !"".equals(listType)){
                if("2".equals(listType)){
                    //现在是无图
                    return mTypeSubText;
                }else{
                    return mTypeTime;
                }
            }else {
                return mTypeTopColumn;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of type constants, 15 (values 0 to 14); a type outside that
        // range would break the framework's view recycling.
        return 15;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Besides choosing the layout, this call refreshes issaveflowopen, which every
        // image-loading step below reads.
        int type = getItemViewType(position);
        InfoBean infoBean = internetlist.get(position);
        String title = infoBean.getInfotitle();//标题
        String subTitle = infoBean.getTitleSubtext();//副标题
        String time = "";//时间
        // The time is stored as a numeric string. It is parsed to a long and formatted to minute
        // precision; a non-numeric value would make Long.parseLong throw NumberFormatException.
        if (!StringUtils.isEmpty(infoBean.getTime())) {
            time = TimeUtils.formatToMinute(Long.parseLong(infoBean.getTime()));
        }
        String infotype = infoBean.getInfoType();
        String poiType = infoBean.getPoitype();//据此信息区分lbs类型的图标
        String imageurl = infoBean.getImageurl();//imgurl
        String url1 = "";
        String url2 = "";
        String bigUrl = "";
        // The image field holds one URL or a comma-separated list, and bigUrl is the first URL
        // with _middle replaced by _big. For example, "a_middle.jpg,b.jpg,c.jpg" gives imageurl
        // a_middle.jpg, url1 b.jpg, url2 c.jpg and bigUrl a_big.jpg. Entries past the third are
        // ignored, and "a.jpg," yields a single element because split drops trailing empty
        // strings.
        if (imageurl != null && !"".equals(imageurl)) {
            if (imageurl.contains(",")) {
                String[] split = imageurl.split(",");
                bigUrl = split[0].replaceAll("_middle", "_big");
                if (split.length == 1) {
                    imageurl = split[0];
                } else if (split.length == 2) {
                    imageurl = split[0];
                    url1 = split[1];
                } else {
                    imageurl = split[0];
                    url1 = split[1];
                    url2 = split[2];
                }
            } else {
                bigUrl = imageurl.replaceAll("_middle", "_big");
            }
        } else {
            // A null image field becomes an empty string, so the loaders below always receive a
            // non-null value.
            imageurl = "";
        }
        boolean isRead = infoBean.isRead();//是否已读的标记
        String resourcename = infoBean.getSource();//来源

        // 评论数
        int commentcount = infoBean.getCommentcount();

        // 视频链接
        String videoUrl = infoBean.getUrl();

        // convertView is a recycled row of the same view type, which is why each case casts getTag
        // straight to that type's holder class.
        View v = null;

        switch (type) {
            case mTypeOnlyTitle:
                //只有标题
                ViewHolder_mTypeOnlyTitle holder_onlytitle;
                // On first use the layout is inflated and its child views are cached in a holder
                // stored as the tag, so recycled rows skip the findViewById lookups.
                if (convertView == null) {
                    holder_onlytitle = new ViewHolder_mTypeOnlyTitle();
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_onlytitle, parent, false);
                    holder_onlytitle.onlytitleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    v.setTag(holder_onlytitle);
                } else {
                    v = convertView;
                    holder_onlytitle = (ViewHolder_mTypeOnlyTitle) v.getTag();
                }
                holder_onlytitle.onlytitleTxt.setText(infoBean.getInfotitle());
                // The colour is set in both branches because a recycled row may still carry the
                // colour of the other read state.
                if (isRead) {
                    //已读 文字颜色
                    holder_onlytitle.onlytitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    holder_onlytitle.onlytitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }

                break;
            case mTypeTime:
                //标题右侧有时间
                ViewHolder_mTypeTime holder_time;
                if (convertView == null) {
                    holder_time = new ViewHolder_mTypeTime();
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_titletime, parent, false);
                    holder_time.titleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    holder_time.timeTxt = (TextView) v.findViewById(R.id.infolist_item_time);
                    holder_time.sourceTxt = (TextView)v.findViewById(R.id.infolist_item_source);
                    v.setTag(holder_time);
                } else {
                    v = convertView;
                    holder_time = (ViewHolder_mTypeTime) v.getTag();
                }

                // Depending on the info type, the time view shows either the formatted time or a
                // type icon with empty text; see setInfotypePic.
                setInfotypePic(infotype, poiType, time, holder_time.timeTxt);
                holder_time.titleTxt.setText(title);
                holder_time.sourceTxt.setText(resourcename);
                if (isRead) {
                    holder_time.titleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    holder_time.titleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                break;
            case mTypeSubText:
                //标题下方有副标题
                ViewHolder_mTypeSubText holder_subtext;
                if (convertView == null) {
                    holder_subtext = new ViewHolder_mTypeSubText();
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_nopic, parent, false);
                    holder_subtext.nopictitleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    holder_subtext.nopicSubText = (TextView) v.findViewById(R.id.infolist_item_content);
                    holder_subtext.nopicTimeTxt = (TextView) v.findViewById(R.id.infolist_item_time);
                    v.setTag(holder_subtext);
                } else {
                    v = convertView;
                    holder_subtext = (ViewHolder_mTypeSubText) v.getTag();
                }

                setInfotypePic(infotype, poiType, time, holder_subtext.nopicTimeTxt);
                // Titles longer than 25 characters are cut to their first 25 plus an ellipsis. A
                // 30-character title, for example, shows 25 characters followed by "…".
                if(title.length() > 25){
                    holder_subtext.nopictitleTxt.setText(title.subSequence(0, 25) + "…");
                }else{
                    holder_subtext.nopictitleTxt.setText(title);
                }
                // The subtitle is set on every bind, so a recycled row never keeps another item's
                // subtitle.
                holder_subtext.nopicSubText.setText(subTitle);
                if (isRead) {
                    holder_subtext.nopictitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    holder_subtext.nopictitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                break;
            case mTypeLeftPic:
                //右侧有一张图
                ViewHolder_mTypeLeftPic holder_left;
                if (convertView == null) {
                    holder_left = new ViewHolder_mTypeLeftPic();
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic, parent, false);
                    holder_left.lefttitleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    holder_left.lefttimeTxt = (TextView) v.findViewById(R.id.infolist_item_time);
                    holder_left.leftsourceTxt = (TextView)v.findViewById(R.id.infolist_item_source);
                    holder_left.leftImg = (ImageView) v.findViewById(R.id.infolist_item_image);

                    v.setTag(holder_left);
                } else {
                    v = convertView;
                    holder_left = (ViewHolder_mTypeLeftPic) v.getTag();
                }

                setInfotypePic(infotype, poiType, time, holder_left.lefttimeTxt);
                holder_left.lefttitleTxt.setText(title);
                holder_left.leftsourceTxt.setText(resourcename);
                if (isRead) {
                    holder_left.lefttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    holder_left.lefttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                // Unless data saver is on, the single image is loaded through the 3:2 helper; with
                // data saver on, only the placeholder is shown.
                loadImage3_2(holder_left.leftImg, imageurl);

                break;
            case mTypeRightPic:
                //右侧有一张图
                ViewHolder_mTypeRightPic holder_right;
                if (convertView == null) {
                    holder_right = new ViewHolder_mTypeRightPic();
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_rightpic, parent, false);
                    holder_right.righttitleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    holder_right.righttimeTxt = (TextView) v.findViewById(R.id.infolist_item_time);
                    holder_right.rightsourceTxt = (TextView)v.findViewById(R.id.infolist_item_source);
                    holder_right.rigthImg = v.findViewById(R.id.infolist_item_image);
                    v.setTag(holder_right);
                } else {
                    v = convertView;
                    holder_right = (ViewHolder_mTypeRightPic) v.getTag();
                }

                setInfotypePic(infotype, poiType, time, holder_right.righttimeTxt);
                holder_right.righttitleTxt.setText(title);
                holder_right.rightsourceTxt.setText(resourcename);
                if (isRead) {
                    holder_right.righttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    holder_right.righttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadImage3_2(holder_right.rigthImg, imageurl);

                break;
            case mTypeThreepic:
                //下方有三张图
                ViewHolder_mTypeThreepic holder_threepic;
                if (convertView == null) {
                    holder_threepic = new ViewHolder_mTypeThreepic();
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_threepic, parent, false);
                    holder_threepic.threetitleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    holder_threepic.imageView1 = (ImageView) v.findViewById(R.id.imageView1);
                    holder_threepic.imageView2 = (ImageView) v.findViewById(R.id.imageView2);
                    holder_threepic.imageView3 = (ImageView) v.findViewById(R.id.imageView3);

                    holder_threepic.threetimeTxt = (TextView) v.findViewById(R.id.infolist_item_time);
                    holder_threepic.threesourceTxt = (TextView) v.findViewById(R.id.infolist_item_source);

                    v.setTag(holder_threepic);
                } else {
                    v = convertView;
                    holder_threepic = (ViewHolder_mTypeThreepic) v.getTag();
                }

                setInfotypePic(infotype, poiType, time, holder_threepic.threetimeTxt);
                holder_threepic.threetitleTxt.setText(title);
                if (isRead) {
                    holder_threepic.threetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    holder_threepic.threetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                holder_threepic.threesourceTxt.setText(resourcename);
                // Each image is a third of the screen width less 44dp of margins, with a height of
                // two thirds of that width. For example, with a 1080px screen and 44dp as 132px:
                // (1080-132)/3 = 316, and the height is 316*2/3 = 210. The width stays
                // MATCH_PARENT so the row layout shares horizontal space itself.
                int imgWH = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(44)) / 3;
                int imgH = imgWH * 2/ 3;
                LinearLayout.LayoutParams threepicParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgH);
                holder_threepic.imageView1.setLayoutParams(threepicParams);
                holder_threepic.imageView2.setLayoutParams(threepicParams);
                holder_threepic.imageView3.setLayoutParams(threepicParams);
                // When the field held fewer than three URLs, the missing ones are still empty
                // strings here and are passed on unchanged.
                loadImage3_2(holder_threepic.imageView1, imageurl);
                loadImage3_2(holder_threepic.imageView2, url1);
                loadImage3_2(holder_threepic.imageView3, url2);
                break;
            case mTypeBigpic:
                //大图
                ViewHolder_mTypeBigpic holder_big;
                if (convertView == null) {
                    holder_big = new ViewHolder_mTypeBigpic();
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigpic, parent, false);
                    holder_big.bigtitleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    holder_big.bigImg = (ImageView) v.findViewById(R.id.infolist_item_image);
                    v.setTag(holder_big);
                } else {
                    v = convertView;
                    holder_big = (ViewHolder_mTypeBigpic) v.getTag();
                }

                holder_big.bigtitleTxt.setText(title);
                if (isRead) {
                    holder_big.bigtitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    holder_big.bigtitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                // The big picture spans the full screen width at a 2:1 ratio, so a 1080px screen
                // gives a height of 540. It loads the _big variant of the first URL.
                int screenWidth = ScreenUtils.getScreenWidth();
                int imgH2 = screenWidth / 2;
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(screenWidth, imgH2);
                holder_big.bigImg.setLayoutParams(imageParams);

                loadImage2_1(holder_big.bigImg, bigUrl);

                break;
            case mTypeLeftOneRightTwo:
                //左侧1张小图 右侧2张图
                ViewHolder_mTypeLeftOneRightTwo holder_lrtwo;
                if (convertView == null) {
                    holder_lrtwo = new ViewHolder_mTypeLeftOneRightTwo();
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftonerighttwo, parent, false);

                    holder_lrtwo.leftonetitleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    holder_lrtwo.leftonetimeTxt = (TextView) v.findViewById(R.id.infolist_item_time);
                    holder_lrtwo.rightbigImg = (ImageView) v.findViewById(R.id.bigimage);
                    holder_lrtwo.leftsmallImg1 = (ImageView) v.findViewById(R.id.small1);
                    holder_lrtwo.leftsmallImg2 = (ImageView) v.findViewById(R.id.small2);

                    v.setTag(holder_lrtwo);
                } else {
                    v = convertView;
                    holder_lrtwo = (ViewHolder_mTypeLeftOneRightTwo) v.getTag();
                }

                holder_lrtwo.leftonetitleTxt.setText(title);
                if (isRead) {
                    holder_lrtwo.leftonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    holder_lrtwo.leftonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                holder_lrtwo.leftonetimeTxt.setText(time);
                // The large image is two thirds of the screen width less 34dp, at a 3:2 ratio.
                // Each small image is half as wide as the large one and half of the large height
                // after a 10dp gap. Example: width 1080, 34dp = 102px, 10dp = 30px gives a large
                // image of 652 by 434 and small images of 326 by 202.
                int leftonerighttwoW = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34)) * 2 / 3;
                int lefttwohheigh = leftonerighttwoW * 2 / 3;
                int smallW = leftonerighttwoW / 2;
                int smallH = (lefttwohheigh - DensityUtils.dp2px(10)) / 2;
                LinearLayout.LayoutParams leftonerighttwoparams = new LinearLayout.LayoutParams(leftonerighttwoW, lefttwohheigh);
                LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(smallW, smallH);
                holder_lrtwo.rightbigImg.setLayoutParams(leftonerighttwoparams);
                holder_lrtwo.leftsmallImg1.setLayoutParams(smallParams);
                holder_lrtwo.leftsmallImg2.setLayoutParams(smallParams);

                loadImage3_2(holder_lrtwo.rightbigImg, imageurl);
                loadImage3_2(holder_lrtwo.leftsmallImg1, url1);
                loadImage3_2(holder_lrtwo.leftsmallImg2, url2);

                break;
            case mTypeLeftTwoRightOne:
                //左侧2张小图 右侧1张图
                ViewHolder_mTypeLeftTwoRightOne holder_lrone;
                if (convertView == null) {
                    holder_lrone = new ViewHolder_mTypeLeftTwoRightOne();
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_lefttworightone, parent, false);

                    holder_lrone.rightonetitleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    holder_lrone.rightonetimeTxt = (TextView) v.findViewById(R.id.infolist_item_time);
                    holder_lrone.rightsmallImg1 = (ImageView) v.findViewById(R.id.small1);
                    holder_lrone.rightsmallImg2 = (ImageView) v.findViewById(R.id.small2);
                    holder_lrone.leftbigImg = (ImageView) v.findViewById(R.id.bigimage);

                    v.setTag(holder_lrone);
                } else {
                    v = convertView;
                    holder_lrone = (ViewHolder_mTypeLeftTwoRightOne) v.getTag();
                }
                holder_lrone.rightonetitleTxt.setText(title);
                if (isRead) {
                    holder_lrone.rightonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    holder_lrone.rightonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                holder_lrone.rightonetimeTxt.setText(time);
                // The sizing matches the one-plus-two layout. The first URL goes to the large
                // image and the next two go to the small ones.
                int lefttwotrightoneW = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34)) * 2 / 3;
                int twotrightonehh = lefttwotrightoneW * 2 / 3;
                int smallW2 = lefttwotrightoneW / 2;
                int smallH2 = (twotrightonehh - DensityUtils.dp2px(10)) / 2;
                LinearLayout.LayoutParams lefttwotrightoneparams = new LinearLayout.LayoutParams(lefttwotrightoneW, twotrightonehh);
                LinearLayout.LayoutParams smallParams2 = new LinearLayout.LayoutParams(smallW2, smallH2);
                holder_lrone.leftbigImg.setLayoutParams(lefttwotrightoneparams);
                holder_lrone.rightsmallImg1.setLayoutParams(smallParams2);
                holder_lrone.rightsmallImg2.setLayoutParams(smallParams2);
                loadImage3_2(holder_lrone.leftbigImg, imageurl);
                loadImage3_2(holder_lrone.rightsmallImg1, url1);
                loadImage3_2(holder_lrone.rightsmallImg2, url2);
                break;
            case mTypeComment:
                //右侧有一张图
                ViewHolder_mTypeComment holder_comment;
                if (convertView == null) {
                    holder_comment = new ViewHolder_mTypeComment();
                    // The comment row reuses the left-picture layout, and its source view shows
                    // the comment count instead, so 12 becomes "12评".
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic, parent, false);
                    holder_comment.commenttitleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    holder_comment.commenttimeTxt = (TextView) v.findViewById(R.id.infolist_item_time);
                    holder_comment.commentsourceTxt = (TextView)v.findViewById(R.id.infolist_item_source);
                    holder_comment.commentImg = v.findViewById(R.id.infolist_item_image);
                    v.setTag(holder_comment);
                } else {
                    v = convertView;
                    holder_comment = (ViewHolder_mTypeComment) v.getTag();
                }

                setInfotypePic(infotype, poiType, time, holder_comment.commenttimeTxt);
                holder_comment.commenttitleTxt.setText(title);
                if (commentcount > 0) {
                    holder_comment.commentsourceTxt.setText(commentcount + "评");
                }
                else {
                    // Zero or a negative count clears the text, so a recycled row does not keep
                    // showing an earlier item's count.
                    holder_comment.commentsourceTxt.setText("");
                }
                if (isRead) {
                    holder_comment.commenttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    holder_comment.commenttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadImage3_2(holder_comment.commentImg, imageurl);
                break;
            case mTypeBigVideo:
                ViewHolder_mTypeBigVideo holder_video;
                if (convertView == null) {
                    holder_video = new ViewHolder_mTypeBigVideo();
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigvideo, parent, false);
                    holder_video.bigvideotitleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    holder_video.jcVideoPlayerStandard = (JzvdStd) v.findViewById(R.id.infolist_item_video);
                    v.setTag(holder_video);
                } else {
                    v = convertView;
                    holder_video = (ViewHolder_mTypeBigVideo) v.getTag();
                }

                holder_video.bigvideotitleTxt.setText(title);

                // FULLSCREEN_ORIENTATION is a static field on the player class, so this setting
                // applies to every player, not only this row's.
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                // 全屏横屏播放
                holder_video.jcVideoPlayerStandard.setUp(videoUrl, "");

                // The thumbnail is cropped to fill the player area before any image is loaded into
                // it.
                holder_video.jcVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // With data saver on, no thumbnail request is made at all; unlike loadImage2_1,
                // this branch does not set a placeholder either.
                if (!issaveflowopen) {
                    loadImage2_1(holder_video.jcVideoPlayerStandard.thumbImageView, bigUrl);
                }
                break;
            case mTypeLeftVideo:
                //右侧有一张图
                ViewHolder_mTypeLeftVideo holder_leftvideo;
                if (convertView == null) {
                    holder_leftvideo = new ViewHolder_mTypeLeftVideo();
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftvideo, parent, false);
                    holder_leftvideo.leftvideotitleTxt = (TextView) v.findViewById(R.id.infolist_item_title);
                    holder_leftvideo.leftvideotimeTxt = (TextView) v.findViewById(R.id.infolist_item_time);
                    holder_leftvideo.leftvideosourceTxt = (TextView)v.findViewById(R.id.infolist_item_source);
                    holder_leftvideo.leftvideoImg = (ImageView) v.findViewById(R.id.infolist_item_image);
                    v.setTag(holder_leftvideo);
                } else {
                    v = convertView;
                    holder_leftvideo = (ViewHolder_mTypeLeftVideo) v.getTag();
                }

                setInfotypePic(infotype, poiType, time, holder_leftvideo.leftvideotimeTxt);
                holder_leftvideo.leftvideotitleTxt.setText(title);
                holder_leftvideo.leftvideosourceTxt.setText(resourcename);
                if (isRead) {
                    holder_leftvideo.leftvideotitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    holder_leftvideo.leftvideotitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                loadImage3_2(holder_leftvideo.leftvideoImg, imageurl);
                break;
            // The column header uses no holder. It looks up its two views on every bind.
            case mTypeTopColumn:
                if(convertView == null){
                    v = LayoutInflater.from(activity).inflate(R.layout.infolist_column_more, parent, false);
                }else{
                    v = convertView;
                }
                TextView columnTitle = v.findViewById(R.id.class_title);
                TextView columnMore = v.findViewById(R.id.class_more);
                columnTitle.setText(infoBean.getResName());
                // A new listener is attached on every bind, so a recycled header reports the
                // resource id of the bean it now shows. The tap is only forwarded when
                // DoubleClickUtils.isDoubleClick returns false.
                columnMore.setOnClickListener(view -> {
                    if(!DoubleClickUtils.isDoubleClick()){
                        mListener.onMoreClick(infoBean.getResourceId());
                    }
                });
                break;
            case mTypeTitleTimeIcon:
                //带不同图标的资讯
                v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_tag, parent, false);
                TextView title_tv = ViewHolder.get(v, R.id.infolist_item_title);
                TextView time_tv = ViewHolder.get(v, R.id.infolist_item_time);
                TextView tag_name = ViewHolder.get(v,R.id.item_tag);
                ImageView tagyimg = ViewHolder.get(v, R.id.infolist_item_image);
                title_tv.setText(title);
                time_tv.setText(time);
                String tagcolor = infoBean.getTagcolor();
                String tagname = infoBean.getTagname();
                loadImage3_2(tagyimg, imageurl);
                // The tag is hidden when it has no name. Otherwise tagcolor goes through
                // Color.parseColor, which throws IllegalArgumentException for a string it does not
                // recognise.
                if(tagname == null || tagname.equals("")){
                    tag_name.setVisibility(View.GONE);
                }
                else {
                    tag_name.setVisibility(View.VISIBLE);
                    tag_name.setText(tagname);
                    tag_name.setTextColor(Color.parseColor(tagcolor));
                }
                break;
            case mTypeLeftVoice:
                //右侧有一张图
                String audioUrl = infoBean.getAudiourl();
				// Voice rows are also inflated fresh on every bind, so the playing state is
				// rebuilt from the bean and the shared player each time.
				v = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic_audio, parent, false);
                TextView voiceTitle = ViewHolder.get(v, R.id.infolist_item_title);
                TextView voiceTime = ViewHolder.get(v, R.id.infolist_item_time);
                ImageView image = ViewHolder.get(v,R.id.infolist_item_image);
                RelativeLayout svgLayout = ViewHolder.get(v, R.id.rl_iv_audio);
                ImageView voiceImage = ViewHolder.get(v, R.id.iv_audio);
                String playtime = infoBean.getAudiotime();
                TextView longTime = ViewHolder.get(v, R.id.audio_longtime);
                // This shows the stored audio length text until the playing-state branch below
                // overwrites it.
                longTime.setText(playtime);
                // Each tap passes this row's position and its icon and counter views, so the
                // player can update the row that was tapped.
                svgLayout.setOnClickListener(view -> tryPlayAudio(audioUrl, position, voiceImage, longTime, view));

                // For the bean marked as playing, the icon and counter follow the shared player.
                // While playing, the ticker is stopped and restarted so it writes into this newly
                // inflated counter view. While paused, the counter shows num/time; with num 75 and
                // time 200 it reads "01:15/03:20". Here this.time is the duration field, not the
                // local time string.
                if(infoBean.isVideoShow) {
                    if(player.isPlaying()) {          //正在播放
                        voiceImage.setImageResource(R.drawable.audio_state_stop);
                        stopTimer();
                        runTime(longTime);
                    } else {
                        voiceImage.setImageResource(R.drawable.audio_state_initial);
                        longTime.setText(getAudioTime(num, this.time));
                        stopTimer();
                    }
                } else {
                    // Rows that are not playing get the initial icon every time they are rebound.
                    voiceImage.setImageResource(R.drawable.audio_state_playing);           //默认初始pic
                }
                voiceTitle.setText(title);
                voiceTime.setText(time);
                loadImage3_2(image, imageurl);
                break;
            default:
                // Any type not handled above returns convertView unchanged.
                v = convertView;
                break;
        }
        return v;
    }

    /**
     * Holds the single title view of an only-title row. The private constructor means only this
     * adapter creates it.
     */
    public static class ViewHolder_mTypeOnlyTitle {
        private TextView onlytitleTxt = null;

        private ViewHolder_mTypeOnlyTitle() {}
    }

    /**
     * Holds the title, time and source views of a title-with-time row.
     */
    public static class ViewHolder_mTypeTime {
        private TextView titleTxt = null;
        private TextView timeTxt = null;
        private TextView sourceTxt = null;

        private ViewHolder_mTypeTime() {}
    }

    //没有title这个字段的样式
    public static class ViewHolder_mTypeSubText {
        private TextView nopictitleTxt = null;
        private TextView nopicSubText = null;
        private TextView nopicTimeTxt = null;

        private ViewHolder_mTypeSubText() {}
    }

    /**
     * Holds the views of the left-picture row; its image always goes through the 3:2 loader.
     */
    public static class ViewHolder_mTypeLeftPic {
        private TextView lefttitleTxt = null;
        private TextView lefttimeTxt = null;
        private TextView leftsourceTxt = null;
        private ImageView leftImg = null;

        private ViewHolder_mTypeLeftPic() {}
    }

    /**
     * Holds the views of the right-picture row, laid out the same way as the left-picture holder.
     */
    public static class ViewHolder_mTypeRightPic {
        private TextView righttitleTxt = null;
        private TextView righttimeTxt = null;
        private TextView rightsourceTxt = null;
        private ImageView rigthImg = null;

        private ViewHolder_mTypeRightPic() {}
    }

    /**
     * Holds the title, source and time views plus three image views, which getView resizes on
     * every bind.
     */
    public static class ViewHolder_mTypeThreepic {
        private TextView threetitleTxt = null;
        private ImageView imageView1 = null;
        private ImageView imageView2 = null;
        private ImageView imageView3 = null;
        private TextView threetimeTxt = null;
        private TextView threesourceTxt = null;

        private ViewHolder_mTypeThreepic() {}
    }

    /**
     * Holds the title and the full-width image of the big picture row.
     */
    public static class ViewHolder_mTypeBigpic {
        private TextView bigtitleTxt = null;
        private ImageView bigImg = null;

        private ViewHolder_mTypeBigpic() {}
    }

    //左侧1张图 右侧两张图
    public static class ViewHolder_mTypeLeftOneRightTwo {
        private TextView leftonetitleTxt = null;
        private TextView leftonetimeTxt = null;
        private ImageView rightbigImg = null;
        private ImageView leftsmallImg1 = null;
        private ImageView leftsmallImg2 = null;

        private ViewHolder_mTypeLeftOneRightTwo() {}
    }

    //左侧两张图 右侧1张大图
    public static class ViewHolder_mTypeLeftTwoRightOne {
        private TextView rightonetitleTxt = null;
        private TextView rightonetimeTxt = null;
        private ImageView rightsmallImg1 = null;
        private ImageView rightsmallImg2 = null;
        private ImageView leftbigImg = null;

        private ViewHolder_mTypeLeftTwoRightOne() {}
    }

    //评论
    public static class ViewHolder_mTypeComment {
        private TextView commenttitleTxt = null;
        private TextView commenttimeTxt = null;
        private TextView commentsourceTxt = null;
        private ImageView commentImg = null;

        private ViewHolder_mTypeComment() {}
    }

    //视频
    public static class ViewHolder_mTypeBigVideo {
        private TextView bigvideotitleTxt = null;
        private JzvdStd jcVideoPlayerStandard = null;

        private ViewHolder_mTypeBigVideo() {}
    }

    //视频样式2
    public static class ViewHolder_mTypeLeftVideo {
        private TextView leftvideotitleTxt = null;
        private TextView leftvideotimeTxt = null;
        private TextView leftvideosourceTxt = null;
        private ImageView leftvideoImg = null;

        private ViewHolder_mTypeLeftVideo() {}
    }

    /**
     * 设置不同类型的资讯的时间显示样式
     * @param infotype 类型
     */
    private void setInfotypePic(String infotype, String poiType, String time, TextView timetv){
        if("5".equals(infotype)){
            //外链
            timetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_link_icon,0,0,0);
            timetv.setText("");
        }else if("6".equals(infotype)){
            //视频
            timetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_video_icon,0,0,0);
            timetv.setText("");
        }else if("7".equals(infotype)){
            //lbs定位 添加判断poiType=3路线，其余地图
            if("3".equals(poiType)){
                timetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_lbsstreet_icon,0,0,0);
            }else {
                timetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_lbsmap_icon,0,0,0);
            }
            timetv.setText("");
        }else if("8".equals(infotype) || "9".equals(infotype)){
            //投票、专题
            timetv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_topic_icon,0,0,0);
            timetv.setText("");
        }else{
            //资讯
            timetv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            timetv.setText(time);
        }
    }

    /**
     * Loads the URL through ImageLoader with the 3:2 placeholder as both the loading and the error
     * image. In data-saver mode only the placeholder is set, which also replaces any image a
     * recycled view still held.
     */
    private void loadImage3_2(ImageView imageView, String url) {
        if (!issaveflowopen) {
            new ImageLoader.Builder().into(imageView)
                .load(url)
                .placeholder(R.drawable.general_default_imagebg3_2)
                .error(R.drawable.general_default_imagebg3_2)
                .show();
        }
        else {
            imageView.setImageResource(R.drawable.general_default_imagebg3_2);
        }
    }

    /**
     * Same as loadImage3_2 but with the 2:1 placeholder; it is used for the big picture and the
     * video thumbnail.
     */
    private void loadImage2_1(ImageView imageView, String url) {
        if (!issaveflowopen) {
            new ImageLoader.Builder().into(imageView)
                    .load(url)
                    .placeholder(R.drawable.general_default_imagebg2_1)
                    .error(R.drawable.general_default_imagebg2_1)
                    .show();
        }
        else {
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
        }
    }

//  音频部分
    private int curPlaypos = -1;
    private int playstate = 0; // 0：播放初始状态 1：播放状态 2：暂停状态
    /**
     * The task and timer are created together in runTime and cancelled and nulled together in
     * stopTimer; a non-null task means a one-second tick is already scheduled.
     */
    private TimerTask task;
    private Timer timer;
    /**
     * The total duration in whole seconds, set when the player reports it is prepared.
     */
    public int time;
    /**
     * Seconds elapsed, shown and then incremented on each tick. It is reset to 0 on start, failure
     * and completion.
     */
    public int num = 0;

    /**
     * Handles a tap on an audio row in three branches. With no player yet, it creates one and
     * starts asynchronous preparation. For a different position, it releases the old player and
     * prepares a new one. For the same position, it toggles pause and resume based on playstate.
     * Playback only begins in the prepared callback, which sets time from the duration, so 200500
     * ms becomes 200 seconds, and marks the bean at pos as playing.
     */
    private void playAudio(final String audioUrl, final int pos, ImageView iamgeview, TextView longTime) {
        Uri uri = Uri.parse(audioUrl);
        if(player == null) {
            player = new MediaPlayer();
            try {
                // If the source cannot be set, onPlayFailed resets the state and shows a toast,
                // and the early return leaves curPlaypos unchanged.
                player.setDataSource(activity,uri);
            } catch (IOException e) {
                e.printStackTrace();
                onPlayFailed(player, 0, 0);
                return;
            }
            player.prepareAsync();// 准备（异步）
            // The prepared callback starts playback, resets num, starts the ticker on this row's
            // counter view and swaps the icon directly without a full rebind.
            player.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.start();// 开始播放
                time = mediaPlayer.getDuration()/1000; // 总时间
                playstate = 1;
                num = 0;
                runTime(longTime);
                iamgeview.setImageResource(R.drawable.audio_state_stop);
                // This bound check covers the list having been replaced by a shorter one before
                // preparation finished.
                if (pos < internetlist.size()) {
                    internetlist.get(pos).isVideoShow = true;//播放中
                }
            });
            player.setOnErrorListener((mediaPlayer, what, extra) -> onPlayFailed(mediaPlayer, what, extra));
            // On completion the ticker stops and resetPlayback clears every flag and rebinds, so
            // the row returns to its initial icon.
            player.setOnCompletionListener(mediaPlayer -> {
                stopTimer();
                resetPlayback(mediaPlayer, 0, 0);
            });
        } else if (pos != curPlaypos){ // 切换到另一条音频
            // The old player is stopped only if it is playing, then released, and the old row's
            // ticker is cancelled before the new source is prepared.
            if (player.isPlaying()) {
                player.stop();// 停止
            }
            player.release();// 释放资源
            stopTimer();
            player = new MediaPlayer();
            try {
                player.setDataSource(activity, uri);
            } catch (IOException e) {
                e.printStackTrace();
                resetPlayback(player, 0, 0);
                return;
            }
            player.prepareAsync();// 准备（异步）
            player.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.start();// 开始播放
                time = mediaPlayer.getDuration()/1000; // 总时间
                playstate = 1;
                // Every other row's playing flag is cleared and all rows are rebound. getView then
                // restarts the ticker against the freshly bound counter view, because the new bean
                // reports playing and the player is playing.
                for(InfoBean bean :internetlist){
                    bean.isVideoShow = false;
                }
                if (pos < internetlist.size()) {
                    internetlist.get(pos).isVideoShow = true;//播放中
                }
                num = 0;
                notifyDataSetChanged();
            });
            player.setOnErrorListener((mediaPlayer, what, extra) -> resetPlayback(mediaPlayer, what, extra));
            player.setOnCompletionListener(mediaPlayer -> {
                stopTimer();
                resetPlayback(mediaPlayer, 0, 0);
            });
        }
        else { // 暂停或恢复播放
            // playstate 1 means playing, so the tap pauses; any other value resumes with start and
            // restarts the ticker on this row's counter.
            if (playstate == 1) {
                player.pause();// 暂停播放
                playstate = 2;
                iamgeview.setImageResource(R.drawable.audio_state_initial);
                stopTimer();
            }
            else {
                player.start();// 开始播放
                playstate = 1;
                iamgeview.setImageResource(R.drawable.audio_state_stop);
                runTime( longTime);
            }
        }
        // Remembered so the next tap on the same position pauses or resumes instead of reloading
        // the audio.
        curPlaypos = pos;
    }

    /**
     * Formats seconds as mm:ss, padding each part to two digits, so 125 gives "02:05"; 6000
     * seconds or more prints a three-digit minute part.
     */
    public String getTimeStr(int time){
        String str = "";
        int minutes = time/60;
        String minStr = String.valueOf(minutes);
        if(minStr.length() == 1){
            minStr = "0" + minStr;
        }
        int seconds = time%60;
        String secStr = String.valueOf(seconds);
        if(secStr.length() == 1){
            secStr = "0" + secStr;
        }
        str = minStr + ":" + secStr;
        return str;
    }

    /**
     * Formats elapsed and total seconds as mm:ss/mm:ss with the same padding as getTimeStr, so (9,
     * 61) gives "00:09/01:01".
     */
    public final String getAudioTime(int time,int ntime){
        String str = "";
        int minutes = time/60;
        String minStr = String.valueOf(minutes);
        if(minStr.length() == 1){
            minStr = "0" + minStr;
        }
        int seconds = time%60;
        String secStr = String.valueOf(seconds);
        if(secStr.length() == 1){
            secStr = "0" + secStr;
        }

        int minutesn = ntime/60;
        String minStrn = String.valueOf(minutesn);
        if(minStrn.length() == 1){
            minStrn = "0" + minStrn;
        }
        int secondsn = ntime%60;
        String secStrn = String.valueOf(secondsn);
        if(secStrn.length() == 1){
            secStrn = "0" + secStrn;
        }
        str = minStr+":"+secStr+"/"+minStrn+":"+secStrn;
        return str;
    }

    /**
     * Starts a repeating one-second task whose first tick runs immediately. It reuses an existing
     * timer and does nothing if a task already exists, which is why getView calls stopTimer first
     * to point the ticker at a new view.
     */
    public void runTime(final TextView longTime) {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            // java.util.Timer runs its tasks on its own background thread, so the text update is
            // posted to the UI thread.
            task =  new TimerTask() {
                @Override
                public void run() {
                    // 在主线程刷新已播放时长
                    activity.runOnUiThread(() -> {
                        // The value is shown before the increment, so the first tick displays
                        // "00:00" against the total.
                        longTime.setText(getAudioTime(num, time));
                        num++;
                    });
                }
            };
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * Cancels both objects and drops the references so runTime builds new ones; a cancelled Timer
     * cannot be scheduled again.
     */
    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Resets the shared player to its idle state, clears every row's playing flag and the
     * counters, rebinds all rows and shows a failure toast. Returning false from an error listener
     * tells MediaPlayer the error was not handled, so it also calls the completion listener.
     */
    public boolean onPlayFailed(MediaPlayer mediaPlayer, int what, int extra) {
        player.reset();
        playstate = 0;
        curPlaypos = -1;
        for(InfoBean bean :internetlist){
            bean.isVideoShow = false;
        }
        num = 0;
        notifyDataSetChanged();
        ToastUtils.showShort("音频播放失败");
        return false;
    }

    /**
     * Does the same reset as onPlayFailed without the toast. It runs on completion, and also on
     * errors from a player created when switching rows.
     */
    public boolean resetPlayback(MediaPlayer mediaPlayer, int what, int extra) {
        player.reset();
        playstate = 0;
        curPlaypos = -1;
        for(InfoBean bean :internetlist){
            bean.isVideoShow = false;
        }
        num = 0;
        notifyDataSetChanged();
        return false;
    }

    /**
     * This is the entry point for a click on an audio row. It checks connectivity first and then
     * that the URL is non-empty, and only then calls playAudio; each rejected case shows a short
     * toast instead.
     */
    public void tryPlayAudio(String audioUrl, int pos, ImageView iamgeview, TextView longTime, View v) {
        if(NetworkUtils.isConnected()) {
            if (StringUtils.isEmpty(audioUrl)) {
                ToastUtils.showShort("音频文件不存在");
            } else {
                playAudio(audioUrl, pos, iamgeview, longTime);
            }
        }
        else {
            ToastUtils.showShort("当前网络不给力");
        }
    }

    /**
     * Returns the live list itself, so changes made through it are seen on the next rebind.
     */
    public List<InfoBean> getList() {
        return internetlist;
    }

    /**
     * Pauses only if the player is currently playing, setting playstate to 2 so the next tap on
     * the same row resumes. curPlaypos and the beans' playing flags are kept as they are.
     */
    public void stopAudio(){
        if(player != null && player.isPlaying()) {
            player.pause();// 暂停播放
            playstate = 2;
            stopTimer();
        }
    }

    /**
     * Must be set before any column header's "more" view is tapped, because the click handler
     * calls the listener without a null check.
     */
    public void setListener(onMoreClickListener listener){
        this.mListener = listener;
    }

    /**
     * Receives the resource id of the column header row whose "more" view was tapped.
     */
    public interface onMoreClickListener{
        void onMoreClick(String resourceid);
    }
}
