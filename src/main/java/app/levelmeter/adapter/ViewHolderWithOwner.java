/*
 * Holds an AdHolder row for SettingsAdapter2, using the binding's primary ConstraintLayout as the
 * item view; no click listener is set here.
 */
package app.levelmeter.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderWithOwner extends RecyclerView.ViewHolder {

    public final SettingsAdapter2 owner;

    public final app.ads.applovin.AdHolder binding;

    public ViewHolderWithOwner(SettingsAdapter2 owner, app.ads.applovin.AdHolder binding) {
        super((ConstraintLayout)binding.primary);

        this.owner = owner;
        this.binding = binding;
    }
}
