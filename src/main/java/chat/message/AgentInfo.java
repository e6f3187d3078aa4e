package chat.message;

import java.io.Serializable;

/**
 * The agent a message came from; it travels with MessageInfo.
 */
public class AgentInfo implements Serializable {
}
