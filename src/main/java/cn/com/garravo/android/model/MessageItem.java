/*
 * One message shown in a sliding list row, built from a JSON payload. parse turns a stored
 * message's id, time, read flag and JSON text into an item: it reads title, type, content and url,
 * plus an optional nested "data" JSON string that can supply a loan number and a link. isValid
 * applies the same acceptance test as parse without building the item.
 */
package cn.com.garravo.android.model;

import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.slide.SlideItem;
import cn.com.garravo.android.view.slide.SlideView;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息
 */
public class MessageItem implements SlideItem, Serializable {

    private static final long serialVersionUID = 1L;

    public Integer id; // 消息ID
    public String typeCode; // 类型编码
    public String title; // 消息标题
    public String content; // 消息内容
    public Date date; // 消息日期
    public String url; // 消息链接，用于跳转
    public MessageBorrow borrow; // 借款数据
    public MessageData data;

    public boolean read; // 是否已读
    /**
     * Reference to the row's sliding view, read and written through the SlideItem methods.
     */
    private SlideView slideView; // 滑动布局

    public void setType(MessageType type) {
        if (type != null) {
            typeCode = type.getCode();
        }
    }

    /**
     * Looks up the given code, not this item's typeCode; an unknown code gives null.
     */
    public MessageType findType(String code) {
        return MessageType.fromCode(code);
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * Returns null for empty text or a missing or empty title, so callers only get titled
     * messages. Example: title "A" with a data string whose JSON holds borrowNo "B1" and no url
     * gives an item with borrow.borrowNo "B1" and data left null.
     */
    public static MessageItem parse(int msgId, Date msgTime, boolean isRead, String msgData) {
        if (!StringUtils.isEmpty(msgData)) {
            JsonObjectWrapper json = new JsonObjectWrapper(msgData);
            String title = json.getString("title");
            if (!StringUtils.isEmpty(title)) {
                MessageItem item = new MessageItem();
                item.id = msgId;
                item.read = isRead;
                item.date = msgTime;
                item.typeCode = json.getString("type");
                item.title = title;
                item.content = json.getString("content");
                item.url = json.getString("url");

                // data is read as a string and parsed a second time; borrow and data are set only
                // when their fields are non-empty.
                String data = json.getString("data");
                if (StringUtils.isNotEmpty(data)) {
                    // json now points at the nested object, so the url read below comes from data,
                    // not the outer url field.
                    json = new JsonObjectWrapper(data);
                    String borrowNo = json.getString("borrowNo");
                    if (StringUtils.isNotEmpty(borrowNo)) {
                        MessageBorrow borrow = new MessageBorrow();
                        borrow.borrowNo = borrowNo;
                        item.borrow = borrow;
                    }

                    String url = json.getString("url");
                    if (StringUtils.isNotEmpty(url)) {
                        MessageData messageData = new MessageData();
                        messageData.url = url;
                        item.data = messageData;
                    }
                }
                return item;
            }
        }
        return null;
    }

    public static boolean isValid(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(msg);
            String title = wrapper.getString("title");
            if (StringUtils.isNotEmpty(title)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SlideView getSlideView() {
        return slideView;
    }

    @Override
    public void setSlideView(SlideView view) {
        this.slideView = view;
    }

    /**
     * 消息类型
     */
    public enum MessageType {
        BORROW("1", "", "标的"); // 借款

        private String code;
        private String name;
        private String label;

        MessageType() {
        }

        MessageType(String code, String name, String label) {
            this.code = code;
            this.name = name;
            this.label = label;
        }

        /**
         * 获取类型名
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * 获取类型标签
         */
        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * 获取类型编码
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * 根据类型编码获取枚举值
         */
        public static MessageType fromCode(String code) {
            MessageType[] values = values();
            for (MessageType item : values){
                if (item.getCode().equals(code)) {
                    return item;
                }
            }
            return null;
        }
    }

    public static class MessageBorrow implements Serializable {
        private static final long serialVersionUID = 1L;
        public String borrowNo;
    }

    public static class MessageData implements Serializable {
        private static final long serialVersionUID = 1L;
        public String url;
    }
}
