package dorletec.com.workmodule.utils;

import dorletec.com.immodule.utils.IMConstant;

/**
 * Addresses of the work tab's H5 tools.
 */
public interface WorkConstant {

    /**
     * The small tools of the work page open through the H5 entry page (baseUrl + "token=…&url=" +
     * the tool's page); the pages are the IM module's work tools.
     */
    interface WorkSmallToolsUrl {
        String baseUrl = IMConstant.WorkTypeUrl.baseUrl;
        String URL_TIME = IMConstant.WorkTypeUrl.url_small_tools_time;
        String URL_NOTE = IMConstant.WorkTypeUrl.url_small_tools_note;
        String URL_MEETING = IMConstant.WorkTypeUrl.url_small_tools_meeting;
        String URL_SCHEDULT = IMConstant.WorkTypeUrl.url_small_tools_schedult;
    }
}
