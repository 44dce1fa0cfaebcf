package app.notice.dialog;

/**
 * One server notice: its key and id, how often it shows (type 1001 once, 1002 once a day, 1003 up to
 * maxShowCount times) and its texts. The parser files the button type under "position".
 */
public class Notice {
    private String key;
    private int id;
    private int type;
    private int maxShowCount;
    private int priority;
    private int position;
    private String content;
    private String title;
    private String link;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getButtonType() {
        return position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
