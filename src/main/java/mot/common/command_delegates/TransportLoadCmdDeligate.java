/*
 * Command delegate describing a transport move from a source orbit to a destination orbit, with a
 * quantity and an int type code chosen from those in the field comment. The isTroops, isColonists
 * and isCreateTradeRoute tests each compare against one code, so a type outside 0 to 2 makes all
 * three false.
 */
package mot.common.command_delegates;

import mot.common.vo.OrbitVO;

public class TransportLoadCmdDeligate extends CommandDeligate {
    private OrbitVO source;
    private OrbitVO destination;
    /**
     * Amount to move; no bound or sign check is applied here.
     */
    private int     qty;
    // 0 = colonists, 1 = troops, 2 = create trade route
    private int     type;

    public TransportLoadCmdDeligate() {
        super();
    }

    public TransportLoadCmdDeligate(OrbitVO source, OrbitVO destination, int qty, int type) {
        this.source = source;
        this.destination = destination;
        this.qty = qty;
        this.type = type;
    }

    public void setSource(OrbitVO source) {
        this.source = source ;
    }

    public OrbitVO getSource() {
        return source;
    }
    
    public void setDestination(OrbitVO destination) {
        this.destination = destination ;
    }

    public OrbitVO getDestination() {
        return destination;
    }
    
    public void setQty(int qty) {
        this.qty = qty ;
    }

    public int getQty() {
        return qty;
    }
    @Override
    public String toString() {
        // Source and destination print through their own toString, and null ones appear as null.
        return "TransportLoadCmdDeligate " + getSequence() + " [" + source + "->" + destination + " " + qty + " type " + type + "]";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    public boolean isTroops() {
        return type == 1;
    }
    
    public boolean isColonists() {
        return type == 0;
    }
    
    public boolean isCreateTradeRoute() {
        return type == 2;
    }
}
