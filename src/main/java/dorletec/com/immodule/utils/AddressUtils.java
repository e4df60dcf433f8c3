/*
 * Builds a display address by joining the province, city, district, street, street number and AOI
 * name of an AMapLocation, in that order and with no separators.
 */
package dorletec.com.immodule.utils;

import com.amap.api.location.AMapLocation;

/**
 * 地址
 */
public class AddressUtils {
    public static String getShowAddress(AMapLocation aMapLocation) {
        return aMapLocation.getProvince()
                + aMapLocation.getCity()
                + aMapLocation.getDistrict()
                + aMapLocation.getStreet()
                + aMapLocation.getStreetNum()
                + aMapLocation.getAoiName();
    }
}
