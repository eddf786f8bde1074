/*
 * Holds a MultiBinding row for CompassBgAdapter, with the binding's root MaterialCardView as the
 * item view, and routes clicks on that card to a shared dispatcher.
 */
package app.levelmeter.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final binding.MultiBinding binding;

    public final CompassBgAdapter tabs;

    public CardViewHolder(CompassBgAdapter tabs, binding.MultiBinding binding) {
        super((MaterialCardView)binding.root); // root view is a MaterialCardView
        this.tabs = tabs;
        this.binding = binding;

        // Clicks anywhere on the card go to a ClickDispatcher built with kind 1, this holder and
        // the owning adapter.
        itemView.setOnClickListener(new app.ui.clicks.ClickDispatcher(1, this, tabs));
    }
}
