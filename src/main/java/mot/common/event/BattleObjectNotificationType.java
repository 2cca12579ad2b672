package mot.common.event;

/**
 * What a battle object notification reports, so the client can pick its animation.
 */
public enum BattleObjectNotificationType {
  /**
   * Enums serialize by name, so renaming a constant breaks events written under the old name.
   */
  generic,
  plague,
  repair
}
