package dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.design;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

/**
 * Flips between two views with card flip animations.
 */
public class CardFlipAnimator {

    /**
     * Inflates four animators on each call and plays one pair together. Each pair targets
     * backCard and frontCard, one animator on each.
     */
    public static void flipCards(Context context, View backCard, View frontCard, boolean isBackVisible) {
        AnimatorSet leftIn = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_in);
        AnimatorSet rightOut = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_right_out);

        AnimatorSet leftOut = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_out);
        AnimatorSet rightIn = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_right_in);

        AnimatorSet forwardFlip = new AnimatorSet();

        leftIn.setTarget(backCard);
        rightOut.setTarget(frontCard);
        // Forward flip: card_flip_left_in on backCard together with card_flip_right_out on
        // frontCard.
        forwardFlip.playTogether(leftIn, rightOut);

        AnimatorSet reverseFlip = new AnimatorSet();
        leftOut.setTarget(backCard);
        rightIn.setTarget(frontCard);
        // Reverse flip: card_flip_left_out on backCard together with card_flip_right_in on
        // frontCard.
        reverseFlip.playTogether(rightIn, leftOut);

        // Plays the forward flip when true, the reverse flip otherwise
        if (isBackVisible) {
            forwardFlip.start();

        } else {
            reverseFlip.start();
        }


    }
}
