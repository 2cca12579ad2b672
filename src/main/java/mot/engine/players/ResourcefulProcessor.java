package mot.engine.players;

import java.io.Serializable;

/**
 * How a race makes do with what it has: a resourceful race's crafts carry repair units and
 * recharge their shields in battle without being designed to.
 */
public interface ResourcefulProcessor extends Serializable {
}
