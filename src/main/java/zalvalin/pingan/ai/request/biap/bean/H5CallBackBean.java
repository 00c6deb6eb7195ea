/*
 * Holds the two string parameters of a page's call into native code, an action and a flag, each
 * with a getter and setter.
 */
package zalvalin.pingan.ai.request.biap.bean;

/**
 * H5 调原生时的参数：动作和返回图标标志
 */
public class H5CallBackBean {

    private String action;
    private String flag;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
