package com.ebay.kr.montelena;

import android.net.Uri;

public class MontelenaUriHandler {
  /**
   * A null uri throws, is reported as an error, and returns false.
   */
  public static boolean handle(String uri) {
    try {
        // Scheme이 montelena이면서 호스트가 commit인 경우에만 몬텔레나에서 처리한다.
      if (uri.startsWith(MontelenaConfig.scheme + "://" + MontelenaConfig.host)) {
          // Url 객체는 trackingData 맵을 생성하지 않고 문자열을 직접 읽어서 처리
          //Uri Data 파라메터를 받아서 MontelenaManager에 전달
          String data = (Uri.parse(uri)).getQueryParameter("data");
          // Returns true whenever the prefix matches, even if data is null. The prefix check also
          // matches hosts that only begin with the configured host.
          MontelenaManager.getInstance().notifyNewTrackingData(data);
          return true;
      }
    } catch (Exception e) {
      MontelenaManager.getInstance().notifyError(new MontelenaException("MontelenaUriHandler.handle url", e));
    }
    return false;
  }
}
