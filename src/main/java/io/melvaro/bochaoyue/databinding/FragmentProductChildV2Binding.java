/*
 * Binds the fragment_product_child_v2 layout, a ConstraintLayout root, to typed fields for a
 * single VIP purchase section: a container, three lists and four text views. bind checks eight ids
 * in a fixed order and constructs the binding only after all are found, so every field is
 * non-null. The first absent id stops the lookup and throws with that id's resource name. The
 * inflate methods only create the tree and hand it to bind.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class FragmentProductChildV2Binding implements ViewBinding {
    /**
     * Cast from the view that bind receives; getRoot returns this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 开通VIP容器
     */
    @NonNull
    public final FrameLayout llOpenVipContainer;

    /**
     * 充值VIP 支付方式
     */
    @NonNull
    public final RecyclerView rvPayChannel;

    /**
     * 充值VIP 权益列表
     */
    @NonNull
    public final RecyclerView rvPrivilege;

    /**
     * 充值VIP档位
     */
    @NonNull
    public final RecyclerView rvVipList;

    /**
     * 充值VIP
     */
    @NonNull
    public final TextView tvBuyVip;

    /**
     * 充值VIP说明
     */
    @NonNull
    public final TextView tvOpenVipDesc;

    @NonNull
    public final TextView tvVipDate;

    /**
     * 充值VIP-介绍
     */
    @NonNull
    public final TextView tvVipIntroduce;

    /**
     * Only bind calls this, after all eight lookups succeed. Three RecyclerView and four TextView
     * parameters share types, so the argument order must follow the field order, or views land in
     * the wrong fields without a compile error.
     */
    private FragmentProductChildV2Binding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout llOpenVipContainer, @NonNull RecyclerView rvPayChannel,
            @NonNull RecyclerView rvPrivilege, @NonNull RecyclerView rvVipList,
            @NonNull TextView tvBuyVip, @NonNull TextView tvOpenVipDesc, @NonNull TextView tvVipDate,
            @NonNull TextView tvVipIntroduce) {
        this.rootView = rootView;
        this.llOpenVipContainer = llOpenVipContainer;
        this.rvPayChannel = rvPayChannel;
        this.rvPrivilege = rvPrivilege;
        this.rvVipList = rvVipList;
        this.tvBuyVip = tvBuyVip;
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
     * With a null parent the tree gets no parent layout params and stays detached until the caller
     * adds getRoot() to a container.
     */
    @NonNull
    public static FragmentProductChildV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProductChildV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the addView below is the single attach step. It runs only
        // when attachToParent is true, and then it needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_product_child_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a ConstraintLayout whose descendants carry all eight ids. An absent id raises
     * NullPointerException, and a view of another type raises ClassCastException.
     */
    @NonNull
    public static FragmentProductChildV2Binding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view
        int id;
        missingId: {
            id = R.id.ll_open_vip_container;
            // The view under ll_open_vip_container must be a FrameLayout; any other type fails
            // with ClassCastException at this assignment rather than yielding null.
            FrameLayout llOpenVipContainer = ViewBindings.findChildViewById(rootView, id);
            if (llOpenVipContainer == null) {
                break missingId;
            }

            id = R.id.rv_pay_channel;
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

            id = R.id.tv_buy_vip;
            TextView tvBuyVip = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyVip == null) {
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

            return new FragmentProductChildV2Binding((ConstraintLayout) rootView,
                    llOpenVipContainer, rvPayChannel, rvPrivilege, rvVipList, tvBuyVip,
                    tvOpenVipDesc, tvVipDate, tvVipIntroduce);
        }
        // Reached only through a break, so id is the failed lookup's id. For example, it is
        // tv_vip_introduce when only that view is absent and the seven lookups before it passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
