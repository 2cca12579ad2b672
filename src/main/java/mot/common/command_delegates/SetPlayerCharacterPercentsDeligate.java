/*
 * Carries seven optional percentages as boxed Double values: the ecology, development, research,
 * production and money shares plus two improve settings. Double rather than double is what lets a
 * value be null, so the receiver can tell an unchanged percentage from a zero one. Nothing here
 * checks ranges, or that any set of them sums to a total.
 */
package mot.common.command_delegates;

/**
 * Sets the sending player's character percentages; a null value leaves that percentage as it is.
 */
public class SetPlayerCharacterPercentsDeligate extends CommandDeligate {
    private Double ecology;
    private Double development;
    private Double research;
    private Double production;
    private Double money;
    private Double improveEcology;
    private Double improveDevelopment;

    public SetPlayerCharacterPercentsDeligate(Double ecology, Double development, Double research,
            Double production, Double money, Double improveEcology, Double improveDevelopment) {
        this.ecology = ecology;
        this.development = development;
        this.research = research;
        this.production = production;
        this.money = money;
        this.improveEcology = improveEcology;
        this.improveDevelopment = improveDevelopment;
    }

    /**
     * This returns null when the percentage is to stay as it is; callers must check before
     * unboxing, or a NullPointerException follows.
     */
    public Double getEcology() {
        return ecology;
    }

    public Double getDevelopment() {
        return development;
    }

    public Double getResearch() {
        return research;
    }

    public Double getProduction() {
        return production;
    }

    public Double getMoney() {
        return money;
    }

    public Double getImproveEcology() {
        return improveEcology;
    }

    public Double getImproveDevelopment() {
        return improveDevelopment;
    }

    @Override
    public String toString() {
        return "SetPlayerCharacterPercentsDeligate " + getSequence() + " [ecology=" + ecology +
                " development=" + development + " research=" + research + " production=" +
                production + " money=" + money + " improveEcology=" + improveEcology +
                " improveDevelopment=" + improveDevelopment + "]";
    }
}
