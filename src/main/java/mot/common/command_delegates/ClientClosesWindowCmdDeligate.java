package mot.common.command_delegates;

/**
 * Tells the engine that the client closed the window of a battle; a notification, so no answer
 * comes back.
 */
public class ClientClosesWindowCmdDeligate extends NotificationCommandDelegate {
    /**
     * Names the battle whose window closed. As a notification, the client waits for no result.
     */
    private String battle;

    public ClientClosesWindowCmdDeligate(String battle) {
        this.battle = battle;
    }

    public String getBattle() {
        return battle;
    }

    @Override
    public String toString() {
        return "ClientClosesWindowCmdDeligate " + getSequence() + " [battle=" + battle + "]";
    }
}
