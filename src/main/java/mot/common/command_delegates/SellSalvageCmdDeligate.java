package mot.common.command_delegates;

import mot.common.technology.TechnologyList;
import mot.common.vo.TechnologyListVO;

/**
 * Sells salvaged technologies of the sending player. The list travels as the technologies' full
 * names, which the engine turns back into technologies.
 */
public class SellSalvageCmdDeligate extends CommandDeligate {
    private TechnologyListVO salvage;

    /**
     * A null list leaves salvage null, so getSalvage can return null. Otherwise the list is
     * wrapped in a new TechnologyListVO holding the technologies' full names.
     */
    public SellSalvageCmdDeligate(TechnologyList salvage) {
        if (salvage != null)
            this.salvage = new TechnologyListVO(salvage);
    }

    public TechnologyListVO getSalvage() {
        return salvage;
    }

    @Override
    public String toString() {
        return "SellSalvageCmdDeligate " + getSequence() + " [salvage=" + salvage + "]";
    }
}
