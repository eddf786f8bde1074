/*
 * Defers an item selection for BackgroundFragment: a kind 0 task wraps the same position and tag
 * in a kind 1 task and passes it to runWhenActive.
 */
package app.compass;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DialogTask implements Function0 {
    public final int kind;
    public final BackgroundFragment target;
    public final int position;
    public final String tag;

    public DialogTask(BackgroundFragment target, int position, String tag, int kind){
        this.kind=kind;
        this.target=target;
        this.position=position;
        this.tag=tag;
    }
    @Override
    public final Object invoke(){
        // kind 0 hands the selection to the fragment as a follow-up task, any other kind applies it
        switch (kind) {
            case 0:
                target.runWhenActive(target, new DialogTask(target, position, tag, 1));
                break;
            default:
                target.selectItem(position, tag);
                break;
        }
        return Unit.INSTANCE;
    }
}
