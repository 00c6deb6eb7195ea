/*
 * Binds the meeting room layout to typed fields. inflate builds the view tree and passes it to
 * bind, which looks up each required child by id and hands them all to the private constructor.
 * Lookups run in a fixed order, and the first one that finds nothing stops the rest and raises an
 * exception naming that id, so a binding is only built when every view is present. The root must
 * be a ConstraintLayout, since bind casts it twice.
 */
package com.eldero.android.jmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.jmeeting.R;
import com.eldero.android.jmeeting.widget.round.FShapeTextView;

import androidx.viewbinding.ViewBindings;

import org.webrtc.SurfaceViewRenderer;

public final class ActivityMeetingRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SurfaceViewRenderer centerSvr;

  @NonNull
  public final ConstraintLayout clMemberContainer;

  @NonNull
  public final ImageView ivLeave;

  @NonNull
  public final ImageView ivSwitchAudio;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final ImageView ivSwitchVideo;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ConstraintLayout roomTopbar;

  /**
   * Same object as rootView: bind casts the passed view instead of looking this one up.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HorizontalScrollView svAllView;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View tvExit;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final FShapeTextView tvMeetingTime;

  @NonNull
  public final TextView tvMeetingTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMeetingRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull SurfaceViewRenderer centerSvr, @NonNull ConstraintLayout clMemberContainer,
      @NonNull ImageView ivLeave, @NonNull ImageView ivSwitchAudio,
      @NonNull ImageView ivSwitchCamera, @NonNull ImageView ivSwitchVideo,
      @NonNull LinearLayout llContainer, @NonNull ConstraintLayout roomTopbar,
      @NonNull ConstraintLayout root, @NonNull HorizontalScrollView svAllView, @NonNull View tvExit,
      @NonNull TextView tvLocation, @NonNull FShapeTextView tvMeetingTime,
      @NonNull TextView tvMeetingTitle) {
    this.rootView = rootView;
    this.centerSvr = centerSvr;
    this.clMemberContainer = clMemberContainer;
    this.ivLeave = ivLeave;
    this.ivSwitchAudio = ivSwitchAudio;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivSwitchVideo = ivSwitchVideo;
    this.llContainer = llContainer;
    this.roomTopbar = roomTopbar;
    this.root = root;
    this.svAllView = svAllView;
    this.tvExit = tvExit;
    this.tvLocation = tvLocation;
    this.tvMeetingTime = tvMeetingTime;
    this.tvMeetingTitle = tvMeetingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the parent is passed only so that layout params are generated for
    // it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_meeting_room, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingRoomBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was missing.
    int id;
    // Leaving this labeled block early skips the return and falls through to the exception below.
    missingId: {
      id = R.id.center_svr;
      // findChildViewById searches beneath rootView, so the root itself is never matched here.
      SurfaceViewRenderer centerSvr = ViewBindings.findChildViewById(rootView, id);
      if (centerSvr == null) {
        break missingId;
      }

      id = R.id.cl_member_container;
      ConstraintLayout clMemberContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMemberContainer == null) {
        break missingId;
      }

      id = R.id.iv_leave;
      ImageView ivLeave = ViewBindings.findChildViewById(rootView, id);
      if (ivLeave == null) {
        break missingId;
      }

      id = R.id.iv_switch_audio;
      ImageView ivSwitchAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchAudio == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      ImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.iv_switch_video;
      ImageView ivSwitchVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchVideo == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.room_topbar;
      ConstraintLayout roomTopbar = ViewBindings.findChildViewById(rootView, id);
      if (roomTopbar == null) {
        break missingId;
      }

      // Not looked up: the root view is cast directly, and a root of another type throws
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.sv_all_view;
      HorizontalScrollView svAllView = ViewBindings.findChildViewById(rootView, id);
      if (svAllView == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      View tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_meeting_time;
      FShapeTextView tvMeetingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTime == null) {
        break missingId;
      }

      id = R.id.tv_meeting_title;
      TextView tvMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTitle == null) {
        break missingId;
      }

      return new ActivityMeetingRoomBinding((ConstraintLayout) rootView, centerSvr, clMemberContainer,
          ivLeave, ivSwitchAudio, ivSwitchCamera, ivSwitchVideo, llContainer, roomTopbar, root,
          svAllView, tvExit, tvLocation, tvMeetingTime, tvMeetingTitle);
    }
    // getResourceName gives the full resource name of the id, so the message points at the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
