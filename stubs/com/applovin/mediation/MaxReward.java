// Stand-in for the AppLovin MAX SDK, which can't be had here: the reward a user earned.
package com.applovin.mediation;

public class MaxReward {
}
