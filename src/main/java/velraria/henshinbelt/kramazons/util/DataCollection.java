/*
 * Holds static tables of resource ids and names, read by index. The seven three-entry arrays share
 * one index per form, and the three ringtone arrays hold 18 entries that line up by position.
 */
package velraria.henshinbelt.kramazons.util;

import velraria.henshinbelt.kramazons.R;

public class DataCollection {
    /**
     * In this and the other three-entry arrays, index 0 is alpha, 1 omega and 2 sigma, so one
     * index picks a form's matching images and sounds.
     */
    public static int[] imBeltFull = {R.drawable.im_alpha_full, R.drawable.im_omega_full, R.drawable.im_sigma_full
    };

    public static int[] imBelt = {R.drawable.im_alpha_mode, R.drawable.im_omega_mode, R.drawable.im_sigma_mode
    };

    public static int[] imBeltEye = {R.drawable.im_alpha_eye, R.drawable.im_omega_eye, R.drawable.im_sigma_eye
    };

    public static int[] soundHenshin = {R.raw.alpha, R.raw.omega, R.raw.sigma
    };
    public static int[] soundHenshinFinish = {R.raw.alpha_henshin, R.raw.omega_henshin, R.raw.sigma_henshin
    };

    /**
     * The attack arrays go by punish, break, strike; index 0 here is punish, not an alpha-specific
     * sound.
     */
    public static int[] soundAttack = {R.raw.violent_punish, R.raw.violent_break, R.raw.violent_strike
    };
    public static int[] soundAttackFinish = {R.raw.violent_punish_finish, R.raw.violent_break_finish, R.raw.violent_strike
    };

    /**
     * Entry i gives the icon for nameRingtone[i] and soundRingtone[i]. For example, index 4 gives
     * an alpha icon, the name "Alpha Henshin" and the alpha_henshin sound.
     */
    public static int[] icRingtone = {R.drawable.ic_kr_alpha, R.drawable.ic_kr_alpha,
            R.drawable.ic_kr_alpha, R.drawable.ic_kr_alpha, R.drawable.ic_kr_alpha, R.drawable.ic_kr_omega,
            R.drawable.ic_kr_omega, R.drawable.ic_kr_sigma, R.drawable.ic_kr_sigma, R.drawable.ic_kr_alpha,
            R.drawable.ic_kr_omega, R.drawable.ic_kr_omega, R.drawable.ic_kr_omega,
            R.drawable.ic_kr_omega, R.drawable.ic_kr_alpha, R.drawable.ic_kr_alpha, R.drawable.ic_kr_omega,
            R.drawable.ic_kr_alpha
    };

    /**
     * A new ringtone must be added at the same position in all three ringtone arrays, or lookups
     * shift out of step or run past the end of a shorter array.
     */
    public static String[] nameRingtone = {"Insert Belt", "Tunel Left", "Tunel Right", "Alpha", "Alpha Henshin", "Omega", "Omega Henshin",
            "Sigma", "Sigma Henshin", "Violent", "Break", "Break Finish", "Punish","Punish Finish","Slash","Slash Finish","Strike",
            "Waiting Henshin"
    };

    public static int[] soundRingtone = {R.raw.insert_belt, R.raw.intro_tunel_left, R.raw.intro_tunel_right,
            R.raw.alpha, R.raw.alpha_henshin, R.raw.omega, R.raw.omega_henshin, R.raw.sigma, R.raw.sigma_henshin,
            R.raw.violent, R.raw.violent_break, R.raw.violent_break_finish, R.raw.violent_punish,
            R.raw.violent_punish_finish, R.raw.violent_slash, R.raw.violent_slash_finish, R.raw.violent_strike,
            R.raw.waiting_henshin
    };



}
