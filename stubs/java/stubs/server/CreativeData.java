// Part of the stand-in Creative API server (see CreativeServer): the entries of the data file
// stubs/data/creative.json, as Gson reads them, and the nano messages made from them.
package stubs.server;

import com.google.creative.v1.nano.Asset;
import com.google.creative.v1.nano.ChallengeGallery;
import com.google.creative.v1.nano.Creation;
import com.google.creative.v1.nano.CreativeAccount;
import com.google.creative.v1.nano.Gallery;
import com.google.creative.v1.nano.Thumbnail;
import com.google.creative.v1.nano.Video;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.type.nano.Color;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class CreativeData {
  List<AccountEntry> accounts = new ArrayList<>();
  List<GalleryEntry> galleries = new ArrayList<>();
  List<CreationEntry> creations = new ArrayList<>();

  static CreativeData load(Path file) throws IOException {
    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
      return new Gson().fromJson(reader, CreativeData.class);
    }
  }

  /** A Creative account; user is the signed-in identity that the bearer token names. */
  static final class AccountEntry {
    String name;
    String displayName;
    String user;

    CreativeAccount toNano() {
      CreativeAccount account = new CreativeAccount();
      account.name = name;
      account.displayName = displayName;
      return account;
    }
  }

  static final class MediaEntry {
    String url;
    String resourceName;
    String thumbnail;

    Video toNano() {
      Video video = new Video();
      video.url = url;
      video.resourceName = resourceName;
      video.thumbnail = thumbnail(thumbnail);
      return video;
    }
  }

  static final class ColorEntry {
    float red;
    float green;
    float blue;
  }

  static final class AssetEntry {
    String name;
    String title;
    String thumbnail;

    Asset toNano() {
      Asset asset = new Asset();
      asset.name = name;
      asset.title = title;
      asset.thumbnail = thumbnail(thumbnail);
      return asset;
    }
  }

  /** A gallery of one partition; collections maps each collection it belongs to to its rank. */
  static final class GalleryEntry {
    String partition;
    String name;
    String title;
    String description;
    String type;
    Map<String, Integer> collections = Collections.emptyMap();
    ColorEntry backgroundColor;
    String seedCreation;
    MediaEntry video;
    List<String> creations = Collections.emptyList();

    Gallery toNano() {
      Gallery gallery = new Gallery();
      gallery.name = name;
      gallery.title = title;
      gallery.description = description;
      if (backgroundColor != null) {
        gallery.backgroundColor = new Color();
        gallery.backgroundColor.red = backgroundColor.red;
        gallery.backgroundColor.green = backgroundColor.green;
        gallery.backgroundColor.blue = backgroundColor.blue;
      }
      if ("challenge_gallery".equals(type)) {
        gallery.challengeGallery = new ChallengeGallery();
        gallery.challengeGallery.seedCreationName = seedCreation;
        gallery.challengeGallery.video = video == null ? null : video.toNano();
      }
      return gallery;
    }
  }

  static final class CreationEntry {
    String partition;
    String name;
    String title;
    String description;
    String account;
    @SerializedName("public")
    boolean isPublic;
    String thumbnail;
    MediaEntry video;
    List<AssetEntry> assets = Collections.emptyList();

    Creation toNano() {
      Creation creation = new Creation();
      creation.name = name;
      creation.title = title;
      creation.description = description;
      creation.accountName = account;
      creation.thumbnail = thumbnail(thumbnail);
      creation.video = video == null ? null : video.toNano();
      return creation;
    }
  }

  private static Thumbnail thumbnail(String url) {
    if (url == null) {
      return null;
    }
    Thumbnail thumbnail = new Thumbnail();
    thumbnail.url = url;
    return thumbnail;
  }
}
