/*
 * Holds an AdHolder row for DialAdapter, using the binding's primary ConstraintLayout as the item
 * view and routing clicks on it to a dispatcher.
 */
package app.levelmeter.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintCardViewHolder extends RecyclerView.ViewHolder {

    public final DialAdapter owner;

    public final app.ads.applovin.AdHolder binding;

    public ConstraintCardViewHolder(DialAdapter owner, app.ads.applovin.AdHolder binding) {
        super((ConstraintLayout)binding.primary);
        this.owner = owner;
        this.binding = binding;
        // The whole row is clickable; the dispatcher gets kind 2, this holder and the owning
        // DialAdapter.
        itemView.setOnClickListener(new app.ui.clicks.ClickDispatcher(2, this, owner));
    }
}
