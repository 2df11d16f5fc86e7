// Stand-in for the Umeng feedback conversation's developer reply (com.umeng.fb.model.DevReply),
// which no registry serves: the text a developer answered to the user's feedback.
package app.core;

public class DevReply {

    private final String content;

    public DevReply(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
