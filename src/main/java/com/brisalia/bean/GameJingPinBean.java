package com.brisalia.bean;

/**
 * game/get_game_rank_lists 精品推荐的返回，与热门游戏同样的结构
 */
public class GameJingPinBean extends GameHotBean {
}
