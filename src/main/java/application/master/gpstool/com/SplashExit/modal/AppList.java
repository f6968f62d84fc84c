/*
 * Plain holder for one promoted app's name, link and image link, with a getter and a setter for
 * each field and no other logic.
 */
package application.master.gpstool.com.SplashExit.modal;

/**
 * One promoted app: its name, store link and icon link.
 */
public class AppList {
    private String appName;
    private String appUrl;
    private String appImage;

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppUrl() { return appUrl; }
    public void setAppUrl(String appUrl) { this.appUrl = appUrl; }
    public String getAppImage() { return appImage; }
    public void setAppImage(String appImage) { this.appImage = appImage; }
}
