// Stand-in for ExoPlayer 1.x: parses the MPD XML of a DASH manifest into what the stand-in player
// reads (see MediaPresentationDescription). BaseURLs resolve against the manifest's URL.
package com.google.android.exoplayer.dash.mpd;

import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class MediaPresentationDescriptionParser
    implements ManifestFetcher.Parser<MediaPresentationDescription> {

  @Override
  public MediaPresentationDescription parse(String connectionUrl, InputStream inputStream)
      throws IOException {
    Element mpd;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      mpd = factory.newDocumentBuilder().parse(inputStream).getDocumentElement();
    } catch (ParserConfigurationException | SAXException e) {
      throw new IOException("Not a DASH manifest: " + connectionUrl, e);
    }
    if (!"MPD".equals(mpd.getLocalName())) {
      throw new IOException("Not a DASH manifest: " + connectionUrl);
    }
    UtcTimingElement utcTiming = null;
    NodeList timings = mpd.getElementsByTagNameNS("*", "UTCTiming");
    if (timings.getLength() > 0) {
      Element timing = (Element) timings.item(0);
      utcTiming =
          new UtcTimingElement(timing.getAttribute("schemeIdUri"), timing.getAttribute("value"));
    }
    List<MediaPresentationDescription.Representation> representations = new ArrayList<>();
    NodeList sets = mpd.getElementsByTagNameNS("*", "AdaptationSet");
    for (int i = 0; i < sets.getLength(); i++) {
      Element set = (Element) sets.item(i);
      NodeList members = set.getElementsByTagNameNS("*", "Representation");
      for (int j = 0; j < members.getLength(); j++) {
        Element representation = (Element) members.item(j);
        String mimeType = representation.hasAttribute("mimeType")
            ? representation.getAttribute("mimeType") : set.getAttribute("mimeType");
        // In this stub only a BaseURL inside the Representation is read, and a missing one
        // resolves to the manifest URL itself. ExoPlayer's own parser also takes BaseURL elements
        // at the MPD, Period and AdaptationSet levels.
        NodeList baseUrls = representation.getElementsByTagNameNS("*", "BaseURL");
        String baseUrl = baseUrls.getLength() > 0 ? baseUrls.item(0).getTextContent().trim() : "";
        representations.add(new MediaPresentationDescription.Representation(
            mimeType, URI.create(connectionUrl).resolve(baseUrl).toString()));
      }
    }
    return new MediaPresentationDescription(
        "dynamic".equals(mpd.getAttribute("type")), utcTiming, representations);
  }
}
