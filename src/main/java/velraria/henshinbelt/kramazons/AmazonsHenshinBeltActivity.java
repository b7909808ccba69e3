/*
 * Runs a belt-toy screen. Picking one of three belts fades in that belt's image, plays an insert
 * clip and then a looping waiting clip. The right control then plays a chain of clips, where each
 * MediaPlayer's completion listener starts the next, and every chain ends in resetAll. Flags
 * shared across listeners (firstInsert, statusWaiting, statusAttack, statusBlink) decide which
 * branch runs. selectBelt and countOmega pick images and sounds from the DataCollection arrays.
 * After each chain, resetAll schedules an interstitial ad 20 seconds later, which the belt and
 * side controls cancel; a banner is loaded hidden and shown once it loads.
 */
package velraria.henshinbelt.kramazons;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;

import velraria.henshinbelt.kramazons.util.DataCollection;
import velraria.henshinbelt.kramazons.util.FireBaseAnalytics;
import velraria.henshinbelt.kramazons.util.GoogleAnalyticsRequest;

public class AmazonsHenshinBeltActivity extends AppCompatActivity{

	RelativeLayout btnTunelL, btnTunelR, btnAlpha, btnOmega, btnSigma, btnShared, btnRingtone;

	ImageView imArm, imArmLeft, imBeltFull, imBelt, imEye, imBg;
	Animation alphaIn, alphaOut, alphaMove, alphaShow, blink;

	private Handler myHandlerAds, myHandlerArm;
	private Runnable myRunnableAds, myRunnableArm;

	/**
	 * Restarts the blink on the eye each time it ends while statusBlink is set, so the blink loops
	 * until statusBlink is cleared; the current pass then finishes and the animation is cleared.
	 */
	Animation.AnimationListener blinkAnimList = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (statusBlink) {
				imEye.startAnimation(blink);
			} else {
				imEye.clearAnimation();
			}
		}
	};

	Animation.AnimationListener alphaMoveAnimList = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}
	};

	Animation.AnimationListener alphaShowAnimList = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}
	};

	Animation.AnimationListener alphaInAnimList = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Once the fade-in ends, swaps the single full-belt image for the separate belt and
			// eye layers. The right control is enabled only here, so it can't be pressed mid-fade.
			imBeltFull.clearAnimation();
			imBeltFull.setVisibility(View.GONE);
			imBelt.setVisibility(View.VISIBLE);
			imEye.setVisibility(View.VISIBLE);
			statusBlink = true;
			imEye.startAnimation(blink);
			btnTunelR.setEnabled(true);
		}
	};

	Animation.AnimationListener alphaOutAnimList = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// A reinsert fades the old belt out first; loading the new images only after the
			// fade-out ends keeps the swap hidden.
			changeBelt();
		}
	};

	/**
	 * firstInsert stays true until the first chain reaches resetAll. statusAttack picks what the
	 * right control plays: false runs the two henshin clips, true runs the attack chain.
	 */
	Boolean firstInsert = true, statusAttack = false, statusBlink = true;

	/**
	 * Each clip method builds a fresh player and stores it here, so clearSound can stop whichever
	 * ones exist.
	 */
	MediaPlayer mpIntro = null, mpWaiting = null, mpTunel = null, mpHenshin = null, mpAttack = null;
	Boolean statusWaiting = true;

	/**
	 * selectBelt is 0, 1 or 2 as set by the three belt buttons and indexes the DataCollection
	 * arrays; countOmega cycles 0, 1, 2 and picks belt 1's attack clips.
	 */
	int selectBelt = 0, countOmega = 0;

	AdView adView;

	@Override
	public void onBackPressed() {
		// Cancels a pending interstitial so it can't show after the screen is left.
		myHandlerAds.removeCallbacks(myRunnableAds);
		super.onBackPressed();
		clearSound();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		finish();
	}

	/**
	 * Stops and releases every player. Clearing statusWaiting keeps the waiting loop from starting
	 * again.
	 */
	private void clearSound() {
		if (mpWaiting != null) {
			mpWaiting.stop();
			mpWaiting.release();
			mpWaiting = null;
			statusWaiting = false;
		}

		if (mpIntro != null) {
			mpIntro.stop();
			mpIntro.release();
			mpIntro = null;
		}

		if (mpTunel != null) {
			mpTunel.stop();
			mpTunel.release();
			mpTunel = null;
		}

		if (mpHenshin != null) {
			mpHenshin.stop();
			mpHenshin.release();
			mpHenshin = null;
		}

		if (mpAttack != null) {
			mpAttack.stop();
			mpAttack.release();
			mpAttack = null;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_amazons);

		btnTunelR = findViewById(R.id.rl_tunel_r);
		btnTunelL = findViewById(R.id.rl_tunel_l);
		btnAlpha = findViewById(R.id.rl_alpha);
		btnOmega = findViewById(R.id.rl_omega);
		btnSigma = findViewById(R.id.rl_sigma);
		imArm = findViewById(R.id.im_arm);
		imBeltFull = findViewById(R.id.im_belt_full);
		imEye = findViewById(R.id.im_belt_eye);
		imBelt = findViewById(R.id.im_belt_only);
		imArmLeft = findViewById(R.id.im_arm_left);
		// The separate belt and eye layers stay hidden until the full-belt fade-in ends.
		imEye.setVisibility(View.GONE);
		imBelt.setVisibility(View.GONE);
		btnShared = findViewById(R.id.rl_shared);
		btnRingtone = findViewById(R.id.rl_ringtone);
		imBg = findViewById(R.id.im_bg);

		// send data screen to google analytics
		GoogleAnalyticsRequest.setRequestAnalytics(this, "Amazons Belt");
		FireBaseAnalytics.setRequestAnalytics(this, "Amazons Belt");

		btnShared.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToShare();
			}
		});

		btnRingtone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AmazonsHenshinBeltActivity.this, RingtoneActivity.class));
				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			}
		});

		btnAlpha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each belt button cancels a pending ad, records its index and starts the insert
				// sequence.
				myHandlerAds.removeCallbacks(myRunnableAds);
				selectBelt = 0;
				checkInsertBelt();
			}
		});
		btnOmega.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHandlerAds.removeCallbacks(myRunnableAds);
				selectBelt = 1;
				checkInsertBelt();
			}
		});
		btnSigma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHandlerAds.removeCallbacks(myRunnableAds);
				selectBelt = 2;
				checkInsertBelt();
			}
		});

		btnTunelR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHandlerAds.removeCallbacks(myRunnableAds);

				imArm.setImageResource(R.drawable.im_tunel_r_a);
				// Clearing statusWaiting lets the current waiting pass finish without looping
				// again.
				statusWaiting = false;

				myHandlerArm = new Handler();
				myRunnableArm = new Runnable() {
					@Override
					public void run() {
						imArm.setImageResource(R.drawable.im_tunel_r_n);
					}
				};
				// Restores the resting arm image 750 ms after the press.
				myHandlerArm.postDelayed(myRunnableArm, 750);

				soundTunel(false);
			}
		});
		btnTunelL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myHandlerAds.removeCallbacks(myRunnableAds);

				soundTunel(true);
				imArmLeft.startAnimation(alphaMove);
			}
		});

		// Neither side works before a belt is inserted; the right side is enabled when the fade-in
		// ends, the left only in resetAll.
		btnTunelR.setEnabled(false);
		btnTunelL.setEnabled(false);

		// animation
		alphaIn = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		alphaIn.setAnimationListener(alphaInAnimList);

		alphaOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		alphaOut.setAnimationListener(alphaOutAnimList);

		blink = AnimationUtils.loadAnimation(this, R.anim.alpha_blink);
		blink.setAnimationListener(blinkAnimList);

		alphaMove = AnimationUtils.loadAnimation(this, R.anim.alpha_move_out);
		alphaMove.setAnimationListener(alphaMoveAnimList);

		alphaShow = AnimationUtils.loadAnimation(this, R.anim.alpha_move_in);
		alphaShow.setAnimationListener(alphaShowAnimList);

		// ads
		myHandlerAds = new Handler();
		// These empty runnables give the early removeCallbacks calls a target until resetAll posts
		// the real one.
		myRunnableAds = new Runnable() {
			@Override
			public void run() {
			}
		};

		myHandlerArm = new Handler();
		myRunnableArm = new Runnable() {
			@Override
			public void run() {
			}
		};

		buildAds();
	}

	/**
	 * The first insert goes straight to changeBelt. A later insert stops the blink, hides the
	 * layers, fades the full image out (its end calls changeBelt), returns to waiting mode with
	 * both sides disabled and restarts the waiting loop.
	 */
	private void checkInsertBelt() {
		imBeltFull.setVisibility(View.VISIBLE);

		if (firstInsert) {
			changeBelt();
		} else {
			statusBlink = false;
			imEye.clearAnimation();
			imBelt.clearAnimation();
			imEye.setVisibility(View.GONE);
			imBelt.setVisibility(View.GONE);
			imBeltFull.startAnimation(alphaOut);
			statusWaiting = true;
			statusAttack = false;

			btnTunelR.setEnabled(false);
			btnTunelL.setEnabled(false);

			soundWaiting();
		}
	}

	private void changeBelt() {

		// Each array is indexed by selectBelt, so it needs an entry for every value the belt
		// buttons set (0 to 2).
		imBeltFull.setImageResource(DataCollection.imBeltFull[selectBelt]);
		imEye.setImageResource(DataCollection.imBeltEye[selectBelt]);
		imBelt.setImageResource(DataCollection.imBelt[selectBelt]);

		imBeltFull.startAnimation(alphaIn);

		// The intro clip's completion starts the waiting loop.
		soundIntro();
	}

	/**
	 * status true is the left side, false the right; both sides play through mpTunel. If
	 * setup throws, the error is ignored and no completion listener is set, so the sequence stops
	 * here.
	 */
	private void soundTunel(final Boolean status) {
		try {

			mpTunel = new MediaPlayer();
			Uri mUri;

			if (status) {
				// Builds an android.resource URI from the package name and the raw resource id.
				mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_tunel_left);
			} else {
				mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_tunel_right);
			}

			mpTunel.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpTunel.setDataSource(getApplicationContext(), mUri);

			mpTunel.prepare();
			mpTunel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mpOther) {
					if (status) {
						// The left side only replays the arm animation once its clip ends.
						imArmLeft.startAnimation(alphaShow);
					} else {
						// On the right side, the first run after an insert plays the henshin pair.
						// Once resetAll has set statusAttack, it restarts the eye blink and runs
						// the attack chain from step 0.
						if (!statusAttack) {
							soundHenshin(true);
						} else {
							statusBlink = true;
							imEye.startAnimation(blink);
							soundAttack(0);
						}
					}
				}
			});
			mpTunel.start();

		} catch (Exception e) {

		}
	}

	/**
	 * status is the step: 0 plays the opening clip, 1 the belt's attack, 2 its finish. Traced:
	 * belt 0 runs 0, 1, 2; belt 2 runs 0, 1; belt 1 runs 0, 1 and then 2 unless countOmega is 2.
	 * Every path ends in resetAll.
	 */
	private void soundAttack(final int status) {
		try {

			mpAttack = new MediaPlayer();
			Uri mUri = null;

			switch (status) {
				case 0 :
					mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.violent);
					break;
				case 1 :
					switch (selectBelt) {
						case 0 :
							mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.violent_slash);
							break;
						case 1 :
							// The same countOmega value chooses both the attack clip and, in step
							// 2, the matching finish clip.
							mUri = Uri.parse("android.resource://" + getPackageName() + "/"
								+ DataCollection.soundAttack[countOmega]);
							break;
						case 2 :
							mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.violent_strike);
							break;
					}
					break;
				case 2 :
					switch (selectBelt) {
						case 0 :
							mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.violent_slash_finish);
							break;
						case 1 :
							mUri = Uri.parse("android.resource://" + getPackageName() + "/"
								+ DataCollection.soundAttackFinish[countOmega]);
							break;
					}
					break;
			}

			mpAttack.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpAttack.setDataSource(getApplicationContext(), mUri);

			mpAttack.prepare();
			mpAttack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mpOther) {
					switch (status) {
						case 0 :
							soundAttack(1);
							break;
						case 1 :
							if (selectBelt == 2) {
								resetAll();
							} else if (selectBelt == 1) {
								// With countOmega at 2, belt 1 ends after the attack clip. For
								// example, countOmega 0 plays soundAttack[0] and then
								// soundAttackFinish[0].
								if (countOmega == 2) {
									resetAll();
								} else {
									soundAttack(2);
								}
							} else {
								soundAttack(2);
							}
							break;
						case 2 :
							resetAll();
							break;
					}
				}
			});
			mpAttack.start();

		} catch (Exception e) {

		}
	}

	/**
	 * true plays soundHenshin[selectBelt], and its completion plays soundHenshinFinish[selectBelt]
	 * with false; that clip's completion calls resetAll.
	 */
	private void soundHenshin(final Boolean statusHenshin) {
		try {

			mpHenshin = new MediaPlayer();
			Uri mUri;

			if (statusHenshin) {
				mUri = Uri.parse("android.resource://" + getPackageName() + "/"
					+ DataCollection.soundHenshin[selectBelt]);
			} else {
				mUri = Uri.parse("android.resource://" + getPackageName() + "/"
					+ DataCollection.soundHenshinFinish[selectBelt]);
			}

			mpHenshin.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpHenshin.setDataSource(getApplicationContext(), mUri);

			mpHenshin.prepare();
			mpHenshin.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mpOther) {
					if (statusHenshin) {
						soundHenshin(false);
					} else {
						resetAll();
					}
				}
			});
			mpHenshin.start();

		} catch (Exception e) {

		}
	}

	private void soundIntro() {
		try {

			// Releases the previous intro player when a reinsert arrives before it is cleared.
			if (mpIntro != null) {
				mpIntro.release();
			}
			mpIntro = new MediaPlayer();
			Uri mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.insert_belt);

			mpIntro.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpIntro.setDataSource(getApplicationContext(), mUri);

			mpIntro.prepare();

			mpIntro.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mpOther) {
					soundWaiting();
				}
			});

			mpIntro.start();

		} catch (Exception e) {
		}
	}

	/**
	 * Builds a new player each pass, releasing the previous one, and replays while statusWaiting
	 * holds, so a right press ends the loop after the current pass and a reinsert restarts it.
	 */
	private void soundWaiting() {
		try {

			if (mpWaiting != null) {
				mpWaiting.release();
			}
			mpWaiting = null;

			mpWaiting = new MediaPlayer();
			Uri mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.waiting_henshin);

			mpWaiting.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpWaiting.setDataSource(getApplicationContext(), mUri);

			mpWaiting.prepare();

			mpWaiting.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mpOther) {
					if (statusWaiting) {
						soundWaiting();
					}
				}
			});

			mpWaiting.start();

		} catch (Exception e) {
		}
	}

	private void goToShare() {

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Check out ~ Kamen Rider Amazons Henshin Belt ~  in http://belt-apps.example";
		String shareSub = "Amazons Henshin Belt";
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancels the pending ad and releases every player, so no completion listener fires after
		// the screen is gone.
		myHandlerAds.removeCallbacks(myRunnableAds);
		clearSound();
		AdBuddiz.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public void onPause() {
		// Pauses and resumes the banner along with the activity.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	private void resetAll() {
		// Ends a chain. It stops the waiting loop and switches the right control to the attack
		// chain for every later press until a reinsert.
		statusWaiting = false;
		statusAttack = true;

		// countOmega advances only for belt 1 after the first chain, wrapping past 2: 0, 1, 2, 0.
		if (!firstInsert && selectBelt == 1) {
			countOmega++;
			if (countOmega > 2) {
				countOmega = 0;
			}
		}

		// Clearing statusBlink lets the current blink pass end without restarting.
		statusBlink = false;
		firstInsert = false;

		btnTunelL.setEnabled(true);

		// Each call makes a new handler and runnable; the belt and side handlers cancel only the
		// one stored here.
		myHandlerAds = new Handler();
		myRunnableAds = new Runnable() {
			@Override
			public void run() {
				showAds();
			}
		};
		myHandlerAds.postDelayed(myRunnableAds, 20000);// 20 detik
	}

	private void showAds() {
		AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
		// Sets the publisher key from string resources before caching and showing an interstitial.
		AdBuddiz.setPublisherKey(getResources().getString(R.string.adbuddiz_id));
		AdBuddiz.cacheAds(this);
		AdBuddiz.showAd(this);
	}

	private void buildAds() {
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner stays hidden until the listener reports a loaded or opened ad, so no empty ad
		// space shows before one arrives.
		adView.setVisibility(AdView.GONE);
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				adView.setVisibility(AdView.VISIBLE);
			};

			@Override
			public void onAdLoaded() {
				adView.setVisibility(AdView.VISIBLE);
			};
		});
	}
}
