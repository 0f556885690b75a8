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
     * mBackCard and mFrontCard, one animator on each.
     */
    public static void flipCards(Context context, View mBackCard, View mFrontCard, boolean isBackVisible) {
        AnimatorSet mFrontLeftOut;
        AnimatorSet mFrontRightIn;

        AnimatorSet mFrontLeftIn;
        AnimatorSet mFrontRightOut;

        AnimatorSet mFrontGoingToBack = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_in);
        AnimatorSet mBackComingToFront = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_right_out);

        AnimatorSet mBackGoingToFront = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_out);
        AnimatorSet mBackLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_right_in);

        mFrontLeftOut = new AnimatorSet();
        mFrontRightIn = new AnimatorSet();

        mFrontGoingToBack.setTarget(mBackCard);
        mBackComingToFront.setTarget(mFrontCard);
        // Forward flip: card_flip_left_in on mBackCard together with card_flip_right_out on
        // mFrontCard.
        mFrontLeftOut.playTogether(mFrontGoingToBack, mBackComingToFront);

        mFrontLeftIn = new AnimatorSet();
        mFrontRightOut = new AnimatorSet();
        mBackGoingToFront.setTarget(mBackCard);
        mBackLeftIn.setTarget(mFrontCard);
        // Reverse flip: card_flip_left_out on mBackCard together with card_flip_right_in on
        // mFrontCard.
        mFrontLeftIn.playTogether(mBackLeftIn, mBackGoingToFront);

        // Plays the forward flip when true, the reverse flip otherwise
        if (isBackVisible) {
            mFrontLeftOut.start();

        } else {
            mFrontLeftIn.start();
        }


    }
}
