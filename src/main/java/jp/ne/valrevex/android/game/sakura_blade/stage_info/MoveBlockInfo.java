package jp.ne.valrevex.android.game.sakura_blade.stage_info;

/**
 * Where a moving block of Stage34Info rests and how far it travels.
 */
class MoveBlockInfo {
  private int baseY;
  private int distance;

  MoveBlockInfo(int baseY, int distance) {
    this.baseY = baseY;
    this.distance = distance;
  }

  int getBaseY() {
    return baseY;
  }

  int getDistance() {
    return distance;
  }
}
