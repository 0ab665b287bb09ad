// Stand-in for the Kuaishou (kwad) ad SDK: loads answer 'no ad'.
package com.kwad.sdk.api;

public interface KsNativeAd {
}
