/*
 * Click listener that passes a click on to its LanguageViewHolder, whatever view was clicked or
 * which kind it was built with.
 */
package app.levelmeter.adapter;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {

    public final int kind;

    public final LanguageViewHolder target;

    public ClickForwarder(LanguageViewHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        // Both branches make the same selectLanguage call, so the kind value has no effect on the
        // result.
        switch (kind) {

            case 0:
                target.selectLanguage();
                break;

            default:
                target.selectLanguage();
                break;
        }
    }
}
