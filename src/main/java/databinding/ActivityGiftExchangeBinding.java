/*
 * Typed wrapper over the gift shop layout. inflate builds the views and passes the root to bind,
 * which finds the five child views by id and throws, naming the id, at the first one that is
 * absent.
 */
package databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.github.farzadfarazmand.emptystate.EmptyState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed handle on the gift shop: toolbar, refreshable goods grid, empty state and the suggest-a-gift button.
 */
public final class ActivityGiftExchangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * llAEG is not a child lookup; bind passes the root itself for it, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout llAEG;
    @NonNull
    public final Toolbar tbAID;
    /**
     * Typed as the SmartRefreshLayout class from its library, so the view with this id must be
     * that class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Likewise typed as the EmptyState widget from its library, with the same rule on the view's
     * class.
     */
    @NonNull
    public final EmptyState emptyView;
    @NonNull
    public final Button btnSuggest;

    private ActivityGiftExchangeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAEG, @NonNull Toolbar tbAID, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyState emptyView, @NonNull Button btnSuggest) {
        this.rootView = rootView;
        this.llAEG = llAEG;
        this.tbAID = tbAID;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.btnSuggest = btnSuggest;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGiftExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false keeps the returned view equal to the layout root; it is attached to parent
     * afterwards only when attachToParent is true, which needs parent to be non-null.
     */
    @NonNull
    public static ActivityGiftExchangeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_gift_exchange, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static ActivityGiftExchangeBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id on the failed lookup and falls through to the throw; the return
        // at the end of the block runs only when all five lookups succeed.
        missingId: {
            id = R.id.tbAID;
            Toolbar tbAID = ViewBindings.findChildViewById(rootView, id);
            if (tbAID == null) {
                break missingId;
            }
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.emptyView;
            EmptyState emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.btnSuggest;
            Button btnSuggest = ViewBindings.findChildViewById(rootView, id);
            if (btnSuggest == null) {
                break missingId;
            }
            // The root is cast to LinearLayout and used twice, as the root and as llAEG.
            return new ActivityGiftExchangeBinding((LinearLayout) rootView, (LinearLayout) rootView, tbAID, refreshLayout, recyclerView, emptyView, btnSuggest);
        }
        // Turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
