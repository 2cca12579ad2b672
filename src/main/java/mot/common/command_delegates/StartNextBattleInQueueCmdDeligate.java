package mot.common.command_delegates;

/**
 * Starts the next queued battle. The engine queues it itself when a battle ends while others wait
 * (Battles.end), under the sequence it is given, so its result answers that client command.
 */
public class StartNextBattleInQueueCmdDeligate extends CommandDeligate {

    /**
     * The sequence is set here rather than left to the sender, so the battle's result answers the
     * client command that was waiting.
     */
    public StartNextBattleInQueueCmdDeligate(int sequence) {
        setSequence(sequence);
    }
}
