package com.brisalia.bean;

/**
 * game/get_game_rank_lists 最新游戏的返回，与热门游戏同样的结构
 */
public class GameNewBean extends GameHotBean {
}
