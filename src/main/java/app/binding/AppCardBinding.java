/*
 * Wraps an inflated card layout so callers get typed references to its badge, icon, title,
 * subtitle and footer without repeated lookups. inflate builds the layout from
 * LayoutResources.appCard and hands the new view to bind. bind resolves each child by its
 * IdResources id and either returns a filled binding or throws naming the first id not found. The
 * CardView root is stored twice, as root and as card, so getRoot and the card field return the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norbelia.total.view.AppIconImageView;
import com.norbelia.total.view.round.RoundTextView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppCardBinding implements ViewBinding {
    private final CardView root;
    public final CardView card;
    public final RoundTextView badge;
    public final AppIconImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView footer;

    private AppCardBinding(CardView root,
                           CardView card,
                           RoundTextView badge,
                           AppIconImageView icon,
                           TextView title,
                           TextView subtitle,
                           TextView footer) {
        this.root = root;
        this.card = card;
        this.badge = badge;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    /**
     * Inflates with attachToParent false and adds the view itself when asked, so bind receives the
     * layout's own root rather than the parent; parent must be non-null whenever attachToParent is
     * true.
     */
    public static AppCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutResources.appCard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AppCardBinding bind(View view) {
        // This cast runs before any lookup, so a root that is not a CardView fails with
        // ClassCastException even if every child exists.
        CardView card = (CardView) view;
        // id is reassigned just before each lookup, so when one returns null the value left in id
        // is the one that failed; with badge and icon present but no title, the message names
        // appTitle.
        int id = IdResources.appBadge;
        RoundTextView badge = (RoundTextView) ViewBindings.findChildViewById(view, id);
        if (badge != null) {
            id = IdResources.appIcon;
            AppIconImageView icon = (AppIconImageView) ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = IdResources.appTitle;
                TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    id = IdResources.appSubtitle;
                    TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitle != null) {
                        id = IdResources.appFooter;
                        TextView footer = (TextView) ViewBindings.findChildViewById(view, id);
                        if (footer != null) {
                            return new AppCardBinding(card, card, badge, icon, title, subtitle, footer);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public CardView getRoot() {
        return root;
    }
}
