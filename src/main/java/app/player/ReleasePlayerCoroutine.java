/*
 * Coroutine body that shuts down one MediaPlayer: invoke makes a fresh copy through create and
 * runs invokeSuspend on it at once. Both kind values follow the same steps; kind is only carried
 * into each copy. The work never suspends, so invoke returns Unit after the player is released.
 */
package app.player;

import android.media.MediaPlayer;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;


import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Stops the player if it is playing and releases it
public final class ReleasePlayerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int kind;

    public final MediaPlayer player;

    public ReleasePlayerCoroutine(MediaPlayer player,
                           Continuation continuation, int kind) {
        // Arity 2 matches the Function2 interface, which takes the scope and the continuation.
        super(2, continuation);
        this.kind = kind;

        this.player = player;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {

        // Each new instance keeps this instance's kind and player and gets the new continuation.
        switch (kind) {

            case 0:
                return new ReleasePlayerCoroutine(this.player, continuation, 0);

            default:
                return new ReleasePlayerCoroutine(this.player, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (kind) {

            case 0: {
                // The work runs synchronously on the new instance, and Unit is returned straight
                // away instead of a suspension marker.
                ReleasePlayerCoroutine launch = (ReleasePlayerCoroutine)create(scope, (Continuation)continuation);
                Unit unit = Unit.INSTANCE;
                launch.invokeSuspend(unit);
                return unit;
            }

            default: {
                ReleasePlayerCoroutine launch = (ReleasePlayerCoroutine)create(scope, (Continuation)continuation);
                Unit unit = Unit.INSTANCE;
                launch.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {

        switch (kind) {

            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // If the incoming result holds a failure, this rethrows it before the player is
                // touched.
                kotlin.ResultKt.throwOnFailure(result);
                // stop is called only while the player is playing; release runs either way.
                if (this.player.isPlaying()) {
                    this.player.stop();
                }

                // After release the player can't be used again, so this coroutine must be its last
                // user.
                this.player.release();
                return Unit.INSTANCE;
            }

            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                if (this.player.isPlaying()) {
                    this.player.stop();
                }

                this.player.release();
                return Unit.INSTANCE;
            }
        }
    }

}
