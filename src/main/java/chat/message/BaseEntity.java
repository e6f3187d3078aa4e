package chat.message;

import java.io.Serializable;

/**
 * The common base of the chat message models.
 */
public class BaseEntity implements Serializable {
}
