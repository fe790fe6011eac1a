/*
 * Hosts the details screen for either a creation or a challenge gallery, and stacks an asset
 * details overlay on top when an asset is tapped. Both intent factories write the same string
 * keys, so CreationDetailsFragment reads one shape of arguments. The challenge variant also adds
 * BACKGROUND_COLOR and takes its creation name and video from the gallery's challenge part. Asset
 * taps arrive through startAssetDetailsFragment, which pushes AssetDetailsFragment onto the back
 * stack, and onBackPressed pops it before finishing the activity. The hasAssetFragment flag
 * follows that back stack to block duplicates, and resetAddButtons forwards add callbacks to the
 * details fragment.
 */
package com.google.android.libraries.kids.creative.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.ui.widgets.AssetManager;
import com.google.android.libraries.kids.creative.ui.widgets.Transitions;
import com.google.creative.v1.nano.Asset;
import com.google.creative.v1.nano.ChallengeGallery;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.Gallery;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.type.nano.Color;

import java.io.IOException;

/**
 * Shows details for creations and challenges, and creates an AssetDetailsFragment.
 */
public final class CreationDetailsActivity extends AppCompatActivity implements
    CreationDetailsFragment.OnAssetItemClickedListener, AssetManager.OnAssetAddedListener {

  private static final String TAG = CreationDetailsActivity.class.getSimpleName();

  /**
   * Used both as the fragment tag and as the back stack entry name.
   */
  private static final String ASSET_FRAGMENT_TAG = "ASSET_FRAGMENT_TAG";

  /**
   * Stops repeated taps from stacking several asset fragments. It is cleared only when back pops
   * the stack, and set again on recreation while a restored asset fragment is on the stack.
   */
  private boolean hasAssetFragment;

  public static Intent getIntentForCreationDetails(Context context, Creation creation,
      String parentName) {
    Intent intent = new Intent(context, CreationDetailsActivity.class);
    Bundle bundle = new Bundle();
    // For a creation, RESOURCE_NAME and CREATION_NAME hold the same value; they differ only for
    // challenges, where CREATION_NAME is the seed creation.
    bundle.putString("RESOURCE_NAME", creation.name);
    bundle.putString("CREATION_NAME", creation.name);
    bundle.putString("CREATION_TITLE", creation.title);
    bundle.putString("CREATION_DESCRIPTION", creation.description);
    // creation.thumbnail and creation.video are used without checks; writeNano calls
    // getSerializedSize on its input, so a null video fails here.
    bundle.putString("THUMBNAIL_URL", creation.thumbnail.url);
    bundle.putString("ACTIVITY_NAME", "Creation");
    bundle.putString("PARENT_NAME", parentName);
    bundle.putByteArray("VIDEO", writeNano(creation.video));
    intent.putExtras(bundle);
    return intent;
  }

  public static Intent getIntentForChallengeGalleryDetails(Context context, Gallery challenge,
      String parentName) {
    // Rejects a gallery with no challenge part, since the seed name, thumbnail and video below all
    // come from it.
    ChallengeGallery challengeGallery = Preconditions.checkNotNull(challenge.challengeGallery);
    Intent intent = new Intent(context, CreationDetailsActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("RESOURCE_NAME", challenge.name);
    bundle.putString("CREATION_NAME", challengeGallery.seedCreationName);
    bundle.putString("CREATION_TITLE", challenge.title);
    bundle.putString("CREATION_DESCRIPTION", challenge.description);
    bundle.putString("THUMBNAIL_URL", challengeGallery.video.thumbnail.url);
    bundle.putString("ACTIVITY_NAME", "Challenge");
    bundle.putString("PARENT_NAME", parentName);
    // Converted to a packed ARGB int so the fragment receives a plain int; getHexIntForColor
    // supplies grey when the color is missing.
    bundle.putInt("BACKGROUND_COLOR", getHexIntForColor(challenge.backgroundColor, context));
    bundle.putByteArray("VIDEO", writeNano(challengeGallery.video));
    intent.putExtras(bundle);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_creation_details_kh);
    // On recreation the fragment manager restores the back stack, so a nonzero count means the
    // asset overlay is still showing and further taps must stay blocked.
    hasAssetFragment = getSupportFragmentManager().getBackStackEntryCount() > 0;

    // We postpone the transition until just before we draw for the first time.
    postponeEnterTransition();

    final View decor = getWindow().getDecorView();
    // The listener removes itself on the first pre-draw, so the postponed transition starts
    // exactly once, when the first frame is about to draw.
    decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override public boolean onPreDraw() {
        decor.getViewTreeObserver().removeOnPreDrawListener(this);
        startPostponedEnterTransition();
        return true;
      }
    });

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    Fragment detailsFragment = new CreationDetailsFragment();
    detailsFragment.setArguments(getIntent().getExtras());
    transaction.replace(R.id.creation_details_fragment, detailsFragment);
    transaction.commit();
  }

  @Override
  public void startAssetDetailsFragment(Asset asset, Creation creation) {
    // Repeat taps are ignored until back clears the flag, rather than stacking another overlay.
    if (!hasAssetFragment) {
      hasAssetFragment = true;
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      Fragment assetDetailsFragment = new AssetDetailsFragment();
      Bundle bundle = new Bundle();
      // The asset travels as serialized bytes for AssetDetailsFragment to parse in onAttach; only
      // the creation's name goes with it.
      bundle.putByteArray("ASSET_KEY", writeNano(asset));
      bundle.putString("CREATION_NAME_KEY", creation.name);
      assetDetailsFragment.setArguments(bundle);
      // The overlay goes into its own container, so the details fragment stays underneath and
      // popping the entry removes only the overlay.
      transaction.replace(R.id.asset_details_fragment, assetDetailsFragment, ASSET_FRAGMENT_TAG);
      transaction.addToBackStack(ASSET_FRAGMENT_TAG);

      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
      transaction.commit();
    }
  }

  @Override
  public void onBackPressed() {
    // With an empty back stack, back finishes the activity. Otherwise it only pops the asset
    // overlay and reopens taps. The transition override below runs on both paths.
    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      super.onBackPressed();
    } else {
      hasAssetFragment = false;
      getSupportFragmentManager().popBackStack();
    }
    Transitions.overridePendingTransition(this);
  }

  @Override
  public void resetAddButtons(String assetName) {
    // The cast assumes the container still holds the CreationDetailsFragment installed in
    // onCreate.
    CreationDetailsFragment detailsFragment = (CreationDetailsFragment) getSupportFragmentManager()
        .findFragmentById(R.id.creation_details_fragment);
    detailsFragment.resetAddButtons(assetName);
  }

  /** Returns the input message as a byte array. */
  private static byte[] writeNano(MessageNano input) {
    // The buffer is sized exactly to the message. An IOException is only logged, and the array is
    // still returned, possibly partly written.
    byte[] array = new byte[input.getSerializedSize()];
    CodedOutputByteBufferNano outputByteBuffer =
        CodedOutputByteBufferNano.newInstance(array);
    try {
      input.writeTo(outputByteBuffer);
    } catch (IOException e) {
      Log.e(TAG, "Error writing asset to byte array");
    }
    return array;
  }

  /**
   * Channels are fractions scaled to 0–255 and rounded; for example, red 0.5 gives 127.5, which
   * rounds to 128. A null color falls back to the grey resource.
   */
  private static int getHexIntForColor(Color inputColor, Context context) {
    int rgbInt;
    if (inputColor != null) {
      if (inputColor.alpha != null) {
        // When alpha is present, all four channels are scaled; alpha 1.0 gives 255.
        rgbInt = android.graphics.Color.argb(
          Math.round(inputColor.alpha.value * 255),
          Math.round(inputColor.red * 255),
          Math.round(inputColor.green * 255),
          Math.round(inputColor.blue * 255));
  
      } else if (inputColor.red == 0 && inputColor.green == 0 && inputColor.blue == 0) {
        // With no alpha and all three channels zero, the color is treated as unset, so grey is
        // used instead of black.
        rgbInt = ContextCompat.getColor(context, R.color.background_grey);
      } else {
        // Any other color without alpha comes out fully opaque, since rgb sets alpha to 255.
        rgbInt = android.graphics.Color.rgb(
          Math.round(inputColor.red * 255),
          Math.round(inputColor.green * 255),
          Math.round(inputColor.blue * 255));
      }
    } else {
      Log.e(TAG, "Null or bad background associated with this challenge gallery.");
      rgbInt = ContextCompat.getColor(context, R.color.background_grey);
    }
    return rgbInt;
 }
}
