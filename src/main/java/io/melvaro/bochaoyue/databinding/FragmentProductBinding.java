/*
 * Binds the fragment_product layout, whose top view is a SmartRefreshLayout, to typed fields for
 * its tab row, error row, switch, order text and pager. bind looks up five child views in order,
 * reuses the root itself as smarterRefreshLayout, and builds the binding only when all are found.
 * The first missing view raises an exception naming it.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.melvaro.bochaoyue.R;

public final class FragmentProductBinding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final LinearLayout llProdcutTab;

    @NonNull
    public final LinearLayout llProductError;

    /**
     * Holds the same object as rootView, so getRoot() and this field are interchangeable.
     */
    @NonNull
    public final SmartRefreshLayout smarterRefreshLayout;

    @NonNull
    public final SwitchButton switchButton;

    /**
     * 我的订单
     */
    @NonNull
    public final TextView tvMyOrder;

    @NonNull
    public final ViewPager2 vpProduct;

    private FragmentProductBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull LinearLayout llProdcutTab, @NonNull LinearLayout llProductError,
            @NonNull SmartRefreshLayout smarterRefreshLayout, @NonNull SwitchButton switchButton,
            @NonNull TextView tvMyOrder, @NonNull ViewPager2 vpProduct) {
        this.rootView = rootView;
        this.llProdcutTab = llProdcutTab;
        this.llProductError = llProductError;
        this.smarterRefreshLayout = smarterRefreshLayout;
        this.switchButton = switchButton;
        this.tvMyOrder = tvMyOrder;
        this.vpProduct = vpProduct;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here. Calling with attachToParent true and a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.fragment_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a SmartRefreshLayout root with the five looked-up ids beneath it. A missing id
     * throws NullPointerException, and a view of the wrong type throws ClassCastException.
     */
    @NonNull
    public static FragmentProductBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view
        int id;
        missingId: {
            id = R.id.ll_prodcut_tab;
            LinearLayout llProdcutTab = ViewBindings.findChildViewById(rootView, id);
            if (llProdcutTab == null) {
                break missingId;
            }

            id = R.id.ll_product_error;
            LinearLayout llProductError = ViewBindings.findChildViewById(rootView, id);
            if (llProductError == null) {
                break missingId;
            }

            // No lookup is needed because this view is the root, and this cast throws
            // ClassCastException for any other root type before switch_button is checked. id still
            // holds ll_product_error here, which does no harm because the next step sets it before
            // its lookup can fail.
            SmartRefreshLayout smarterRefreshLayout = (SmartRefreshLayout) rootView;

            id = R.id.switch_button;
            SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.tv_my_order;
            TextView tvMyOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvMyOrder == null) {
                break missingId;
            }

            id = R.id.vp_product;
            ViewPager2 vpProduct = ViewBindings.findChildViewById(rootView, id);
            if (vpProduct == null) {
                break missingId;
            }

            // rootView is cast a second time here; both casts yield the same object, which ends up
            // in two fields.
            return new FragmentProductBinding((SmartRefreshLayout) rootView, llProdcutTab,
                    llProductError, smarterRefreshLayout, switchButton, tvMyOrder, vpProduct);
        }
        // id names the lookup that returned null. For example, it is tv_my_order when only that
        // view is absent, since the three lookups before it succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
