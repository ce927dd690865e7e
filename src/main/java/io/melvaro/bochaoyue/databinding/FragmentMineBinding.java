/*
 * Binds the fragment_mine layout to typed fields, so callers reach its images, rows and text views
 * without their own findViewById calls. A caller either inflates the layout through one of the
 * inflate methods, which both end in bind, or passes an already inflated tree straight to bind.
 * bind looks up all 23 child views in a fixed order and constructs the binding only once every one
 * is found, so each public field is non-null for the binding's whole life. The first absent view
 * stops the lookup and raises an exception naming that view's resource.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class FragmentMineBinding implements ViewBinding {
    /**
     * Top of the inflated tree, kept private and handed out through getRoot; bind fills it by
     * casting the view it receives to NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Checked first in bind, so a tree that lacks every id reports this one in its error.
     */
    @NonNull
    public final AppCompatImageView imgRefreshUserInfo;

    /**
     * 用户头像
     */
    @NonNull
    public final AppCompatImageView ivAvatar;

    /**
     * 开通S-VIP按钮
     */
    @NonNull
    public final AppCompatImageView ivOpenSVip;

    /**
     * 开通VIP按钮
     */
    @NonNull
    public final AppCompatImageView ivOpenVip;

    @NonNull
    public final LinearLayout llAgreement;

    @NonNull
    public final LinearLayout llBind;

    /**
     * 检查更新
     */
    @NonNull
    public final LinearLayout llCheckUpdate;

    @NonNull
    public final LinearLayout llClean;

    /**
     * 反馈
     */
    @NonNull
    public final LinearLayout llFeedback;

    /**
     * 退出登录
     */
    @NonNull
    public final LinearLayout llOutlogin;

    @NonNull
    public final LinearLayout llPolicy;

    @NonNull
    public final LinearLayout llRefreshUserInfo;

    @NonNull
    public final LinearLayout llSever;

    @NonNull
    public final LinearLayout llShare;

    /**
     * 官方网站
     */
    @NonNull
    public final LinearLayout llWebsite;

    @NonNull
    public final TextView tvOpenSvip;

    @NonNull
    public final TextView tvOpenVip;

    @NonNull
    public final TextView tvUserFvip;

    /**
     * 用户id
     */
    @NonNull
    public final TextView tvUserId;

    @NonNull
    public final TextView tvUserSvipDate;

    @NonNull
    public final TextView tvUserSvipStatus;

    @NonNull
    public final TextView tvUserVipDate;

    /**
     * Checked last in bind; reaching it means all 22 earlier lookups succeeded.
     */
    @NonNull
    public final TextView tvUserVipStatus;

    private FragmentMineBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatImageView imgRefreshUserInfo, @NonNull AppCompatImageView ivAvatar,
            @NonNull AppCompatImageView ivOpenSVip, @NonNull AppCompatImageView ivOpenVip,
            @NonNull LinearLayout llAgreement, @NonNull LinearLayout llBind,
            @NonNull LinearLayout llCheckUpdate, @NonNull LinearLayout llClean,
            @NonNull LinearLayout llFeedback, @NonNull LinearLayout llOutlogin,
            @NonNull LinearLayout llPolicy, @NonNull LinearLayout llRefreshUserInfo,
            @NonNull LinearLayout llSever, @NonNull LinearLayout llShare,
            @NonNull LinearLayout llWebsite, @NonNull TextView tvOpenSvip,
            @NonNull TextView tvOpenVip, @NonNull TextView tvUserFvip, @NonNull TextView tvUserId,
            @NonNull TextView tvUserSvipDate, @NonNull TextView tvUserSvipStatus,
            @NonNull TextView tvUserVipDate, @NonNull TextView tvUserVipStatus) {
        this.rootView = rootView;
        this.imgRefreshUserInfo = imgRefreshUserInfo;
        this.ivAvatar = ivAvatar;
        this.ivOpenSVip = ivOpenSVip;
        this.ivOpenVip = ivOpenVip;
        this.llAgreement = llAgreement;
        this.llBind = llBind;
        this.llCheckUpdate = llCheckUpdate;
        this.llClean = llClean;
        this.llFeedback = llFeedback;
        this.llOutlogin = llOutlogin;
        this.llPolicy = llPolicy;
        this.llRefreshUserInfo = llRefreshUserInfo;
        this.llSever = llSever;
        this.llShare = llShare;
        this.llWebsite = llWebsite;
        this.tvOpenSvip = tvOpenSvip;
        this.tvOpenVip = tvOpenVip;
        this.tvUserFvip = tvUserFvip;
        this.tvUserId = tvUserId;
        this.tvUserSvipDate = tvUserSvipDate;
        this.tvUserSvipStatus = tvUserSvipStatus;
        this.tvUserVipDate = tvUserVipDate;
        this.tvUserVipStatus = tvUserVipStatus;
    }

    /**
     * Returns the same NestedScrollView that bind received, typed narrowly so callers can use
     * scroll methods without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Builds a detached tree. With no parent there are no parent layout params, and the caller
     * must add getRoot() to a container itself.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_mine with attachToRoot always false, so parent only supplies layout params
     * during inflation. When attachToParent is true the root is then added with addView, which
     * needs a non-null parent. Either way the lookups in bind run on the fresh tree.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view but requires a NestedScrollView whose descendants carry all 23 ids.
     * Otherwise it fails with NullPointerException for a missing id or ClassCastException from the
     * casts. For example, a tree lacking only ll_feedback passes the first eight lookups, breaks
     * at the ninth, and the message names ll_feedback's resource.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view
        int id;
        // The labeled block lets every failed lookup jump to one shared error path below. Control
        // can leave the block only through a break, because its last statement returns.
        missingId: {
            id = R.id.img_refresh_user_info;
            // findChildViewById is generic, so a view that exists under this id but is not an
            // AppCompatImageView fails with ClassCastException at this assignment rather than
            // yielding null.
            AppCompatImageView imgRefreshUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (imgRefreshUserInfo == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_open_s_vip;
            AppCompatImageView ivOpenSVip = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenSVip == null) {
                break missingId;
            }

            id = R.id.iv_open_vip;
            AppCompatImageView ivOpenVip = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenVip == null) {
                break missingId;
            }

            id = R.id.ll_agreement;
            LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
            if (llAgreement == null) {
                break missingId;
            }

            id = R.id.ll_bind;
            LinearLayout llBind = ViewBindings.findChildViewById(rootView, id);
            if (llBind == null) {
                break missingId;
            }

            id = R.id.ll_check_update;
            LinearLayout llCheckUpdate = ViewBindings.findChildViewById(rootView, id);
            if (llCheckUpdate == null) {
                break missingId;
            }

            id = R.id.ll_clean;
            LinearLayout llClean = ViewBindings.findChildViewById(rootView, id);
            if (llClean == null) {
                break missingId;
            }

            id = R.id.ll_feedback;
            LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llFeedback == null) {
                break missingId;
            }

            id = R.id.ll_outlogin;
            LinearLayout llOutlogin = ViewBindings.findChildViewById(rootView, id);
            if (llOutlogin == null) {
                break missingId;
            }

            id = R.id.ll_policy;
            LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
            if (llPolicy == null) {
                break missingId;
            }

            id = R.id.ll_refresh_user_info;
            LinearLayout llRefreshUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (llRefreshUserInfo == null) {
                break missingId;
            }

            id = R.id.ll_sever;
            LinearLayout llSever = ViewBindings.findChildViewById(rootView, id);
            if (llSever == null) {
                break missingId;
            }

            id = R.id.ll_share;
            LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.ll_website;
            LinearLayout llWebsite = ViewBindings.findChildViewById(rootView, id);
            if (llWebsite == null) {
                break missingId;
            }

            id = R.id.tv_open_svip;
            TextView tvOpenSvip = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenSvip == null) {
                break missingId;
            }

            id = R.id.tv_open_vip;
            TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenVip == null) {
                break missingId;
            }

            id = R.id.tv_user_fvip;
            TextView tvUserFvip = ViewBindings.findChildViewById(rootView, id);
            if (tvUserFvip == null) {
                break missingId;
            }

            id = R.id.tv_user_id;
            TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvUserId == null) {
                break missingId;
            }

            id = R.id.tv_user_svip_date;
            TextView tvUserSvipDate = ViewBindings.findChildViewById(rootView, id);
            if (tvUserSvipDate == null) {
                break missingId;
            }

            id = R.id.tv_user_svip_status;
            TextView tvUserSvipStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvUserSvipStatus == null) {
                break missingId;
            }

            id = R.id.tv_user_vip_date;
            TextView tvUserVipDate = ViewBindings.findChildViewById(rootView, id);
            if (tvUserVipDate == null) {
                break missingId;
            }

            id = R.id.tv_user_vip_status;
            TextView tvUserVipStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvUserVipStatus == null) {
                break missingId;
            }

            // Every local is non-null at this point; the root cast throws ClassCastException if
            // the layout's top view is not a NestedScrollView.
            return new FragmentMineBinding((NestedScrollView) rootView, imgRefreshUserInfo,
                    ivAvatar, ivOpenSVip, ivOpenVip, llAgreement, llBind, llCheckUpdate, llClean,
                    llFeedback, llOutlogin, llPolicy, llRefreshUserInfo, llSever, llShare, llWebsite,
                    tvOpenSvip, tvOpenVip, tvUserFvip, tvUserId, tvUserSvipDate, tvUserSvipStatus,
                    tvUserVipDate, tvUserVipStatus);
        }
        // Reached only through a break, so id holds the id whose lookup returned null;
        // getResourceName turns it into the package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
