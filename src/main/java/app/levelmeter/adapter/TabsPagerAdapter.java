/*
 * Supplies fragment pages for two pagers picked by kind: kind 0 gives four qibla pages and any
 * other kind gives three tutorial pages. createFragment builds a new fragment on each call, and
 * getItemCount must agree with the page switch, so adding a page means changing both methods.
 */
package app.levelmeter.adapter;

import androidx.fragment.app.Fragment;

public final class TabsPagerAdapter extends app.pager.FragmentPagerBase {

    public final int kind; // selects which set of pages is shown

    public TabsPagerAdapter(Fragment fragment, int kind) {
        super(fragment);
        this.kind = kind;
    }

    @Override
    public Fragment createFragment(int page) {

        switch (kind) {

            case 0:
                // getItemCount returns 4 for this kind, so only pages 0 to 3 are normally asked
                // for.
                switch (page) {
                    // The pages follow the host's buttons: compass dial, arrow, distance map,
                    // mosques nearby.
                    case 0:
                        return new app.qibla2.QiblaFragment();
                    case 1:
                        return new app.player.QiblaFragment();
                    case 2:
                        return new app.qibla.DistanceFragment();
                    case 3:
                        return new welratia.WelraTiaFragment();
                    // Any page number outside 0 to 3 falls back to the compass dial fragment.
                    default:
                        return new app.qibla2.QiblaFragment();
                }

            default:
                // Tutorial order is One, Three, Two: page 1 builds TutorialThreeFragment, and page
                // 2 or any higher number builds TutorialTwoFragment.
                switch (page) {

                    case 0:
                        return new app.tutorial.TutorialOneFragment();

                    case 1:
                        return new app.tutorial.TutorialThreeFragment();

                    default:
                        return new app.tutorial.TutorialTwoFragment();
                }
        }
    }

    @Override
    public int getItemCount() {

        // These counts must match the page switch in createFragment: 4 for kind 0, 3 for every
        // other kind.
        switch (kind) {
            case 0:
                return 4;

            default:
                return 3;
        }
    }

}
