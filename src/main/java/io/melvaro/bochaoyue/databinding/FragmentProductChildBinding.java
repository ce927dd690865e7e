/*
 * Binds the fragment_product_child layout, rooted in a ConstraintLayout, to typed fields for two
 * bottom bars, three lists and six text views covering both the VIP and S-VIP purchase sections.
 * The inflate methods create the tree and pass it to bind. bind checks the eleven ids in a fixed
 * order and returns a binding only when every view is present, so no field is ever null. The first
 * missing id ends the lookup with an exception naming that resource.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class FragmentProductChildBinding implements ViewBinding {
    /**
     * Set from the view passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * First id bind checks, so a tree missing every id reports ll_s_vip_bottom.
     */
    @NonNull
    public final LinearLayout llSVipBottom;

    @NonNull
    public final LinearLayout llVipBottom;

    /**
     * 支付方式
     */
    @NonNull
    public final RecyclerView rvPayChannel;

    /**
     * 权益列表
     */
    @NonNull
    public final RecyclerView rvPrivilege;

    /**
     * 充值档位
     */
    @NonNull
    public final RecyclerView rvVipList;

    /**
     * 充值sVIP
     */
    @NonNull
    public final TextView tvBuySvip;

    /**
     * 充值VIP
     */
    @NonNull
    public final TextView tvBuyVip;

    /**
     * 开通SVIP说明
     */
    @NonNull
    public final TextView tvOpenSvipDesc;

    /**
     * 开通VIP说明
     */
    @NonNull
    public final TextView tvOpenVipDesc;

    @NonNull
    public final TextView tvVipDate;

    @NonNull
    public final TextView tvVipIntroduce;

    /**
     * Private, so bind is the only way to get an instance. Six TextView and three RecyclerView
     * parameters sit side by side, so reordering the arguments would still compile but attach
     * views to the wrong fields.
     */
    private FragmentProductChildBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llSVipBottom, @NonNull LinearLayout llVipBottom,
            @NonNull RecyclerView rvPayChannel, @NonNull RecyclerView rvPrivilege,
            @NonNull RecyclerView rvVipList, @NonNull TextView tvBuySvip,
            @NonNull TextView tvBuyVip, @NonNull TextView tvOpenSvipDesc,
            @NonNull TextView tvOpenVipDesc, @NonNull TextView tvVipDate,
            @NonNull TextView tvVipIntroduce) {
        this.rootView = rootView;
        this.llSVipBottom = llSVipBottom;
        this.llVipBottom = llVipBottom;
        this.rvPayChannel = rvPayChannel;
        this.rvPrivilege = rvPrivilege;
        this.rvVipList = rvVipList;
        this.tvBuySvip = tvBuySvip;
        this.tvBuyVip = tvBuyVip;
        this.tvOpenSvipDesc = tvOpenSvipDesc;
        this.tvOpenVipDesc = tvOpenVipDesc;
        this.tvVipDate = tvVipDate;
        this.tvVipIntroduce = tvVipIntroduce;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the tree is inflated without parent layout params and stays
     * detached until the caller adds getRoot().
     */
    @NonNull
    public static FragmentProductChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProductChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false. The root is added below only when attachToParent is true,
        // and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_product_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be a ConstraintLayout with all eleven ids below it. A view of the wrong type
     * at any id throws ClassCastException from the generic lookup, while an absent id throws
     * NullPointerException.
     */
    @NonNull
    public static FragmentProductChildBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view
        int id;
        missingId: {
            id = R.id.ll_s_vip_bottom;
            LinearLayout llSVipBottom = ViewBindings.findChildViewById(rootView, id);
            if (llSVipBottom == null) {
                break missingId;
            }

            id = R.id.ll_vip_bottom;
            LinearLayout llVipBottom = ViewBindings.findChildViewById(rootView, id);
            if (llVipBottom == null) {
                break missingId;
            }

            id = R.id.rv_pay_channel;
            // R.id constants with the same name are shared app-wide, so the V2 binding looks up
            // this same id within its own layout.
            RecyclerView rvPayChannel = ViewBindings.findChildViewById(rootView, id);
            if (rvPayChannel == null) {
                break missingId;
            }

            id = R.id.rv_privilege;
            RecyclerView rvPrivilege = ViewBindings.findChildViewById(rootView, id);
            if (rvPrivilege == null) {
                break missingId;
            }

            id = R.id.rv_vip_list;
            RecyclerView rvVipList = ViewBindings.findChildViewById(rootView, id);
            if (rvVipList == null) {
                break missingId;
            }

            id = R.id.tv_buy_svip;
            TextView tvBuySvip = ViewBindings.findChildViewById(rootView, id);
            if (tvBuySvip == null) {
                break missingId;
            }

            id = R.id.tv_buy_vip;
            TextView tvBuyVip = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyVip == null) {
                break missingId;
            }

            id = R.id.tv_open_svip_desc;
            TextView tvOpenSvipDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenSvipDesc == null) {
                break missingId;
            }

            id = R.id.tv_open_vip_desc;
            TextView tvOpenVipDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenVipDesc == null) {
                break missingId;
            }

            id = R.id.tv_vip_date;
            TextView tvVipDate = ViewBindings.findChildViewById(rootView, id);
            if (tvVipDate == null) {
                break missingId;
            }

            id = R.id.tv_vip_introduce;
            TextView tvVipIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (tvVipIntroduce == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the root cast fails with
            // ClassCastException if the top view is not a ConstraintLayout.
            return new FragmentProductChildBinding((ConstraintLayout) rootView, llSVipBottom,
                    llVipBottom, rvPayChannel, rvPrivilege, rvVipList, tvBuySvip, tvBuyVip,
                    tvOpenSvipDesc, tvOpenVipDesc, tvVipDate, tvVipIntroduce);
        }
        // If tv_vip_date alone is absent, nine lookups succeed and the tenth breaks out, so id is
        // tv_vip_date and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
